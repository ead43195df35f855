package unnamed

import android.view.View
import com.zenvorix.compass.ui.activity.SettingsActivity

/**
 * The settings toolbar's back arrow: a click closes the settings screen.
 */
class BackNavigationListener(private val activity: SettingsActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
