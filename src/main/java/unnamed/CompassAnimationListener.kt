/*
 * Forwards each animation frame's Float value, truncated to Int, to
 * CompassView.setDisplayedAzimuth on the target. Index 0, 1 and 2 do identical work; any other
 * index throws NullPointerException on the first frame.
 */
package unnamed

import android.animation.ValueAnimator
import com.zenvorix.compass.ui.customViews.compassView.CompassView

/**
 * The target is typed Any and cast on every frame, so a non-CompassView throws ClassCastException.
 */
class CompassAnimationListener(private val index: Int, private val target: Any) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (index) {
            0 -> {
                val cv = target as CompassView
                CompassView.setDisplayedAzimuth(cv, (animation.animatedValue as Float).toInt())
            }
            1 -> {
                val cv = target as CompassView
                CompassView.setDisplayedAzimuth(cv, (animation.animatedValue as Float).toInt())
            }
            2 -> {
                val cv = target as CompassView
                CompassView.setDisplayedAzimuth(cv, (animation.animatedValue as Float).toInt())
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
