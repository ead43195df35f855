package unnamed

import android.view.View
import com.zenvorix.compass.ui.activity.MainActivity

/**
 * The main screen's settings button: a click opens the settings screen.
 */
class SettingsClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.openSettings()
    }
}
