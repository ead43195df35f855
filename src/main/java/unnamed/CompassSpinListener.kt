/*
 * Forwards each animation frame's Float value, truncated to Int, as the displayed azimuth of the
 * CompassView the holder carries.
 */
package unnamed

import android.animation.ValueAnimator
import com.zenvorix.compass.ui.customViews.compassView.CompassView

class CompassSpinListener(private val holder: CompassHolder) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Fetched from the holder on every frame, so a replaced view is picked up.
        val compassView = holder.compassView
        CompassView.setDisplayedAzimuth(compassView, (animation.animatedValue as Float).toInt())
    }
}
