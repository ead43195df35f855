/*
 * Forwards each animation frame's Float value, truncated to Int, as the displayed azimuth of the
 * holder's CompassView.
 */
package unnamed

import android.animation.ValueAnimator
import com.zenvorix.compass.ui.customViews.compassView.CompassView

class CompassResetListener(private val holder: CompassResetHolder) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Read from the holder on every frame rather than captured at construction.
        val compassView = holder.compassView
        CompassView.setDisplayedAzimuth(compassView, (animation.animatedValue as Float).toInt())
    }
}
