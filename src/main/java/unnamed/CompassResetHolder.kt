package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenvorix.compass.ui.customViews.compassView.CompassView

/**
 * Ends the leg of a turn across north that went up to 359: the dial goes on from 0 to the target
 * heading.
 */
class CompassResetHolder(val compassView: CompassView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        startSecondLeg(compassView, 0.0F, CompassResetListener(this))
    }
}
