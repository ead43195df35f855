package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.zenvorix.compass.ui.customViews.compassView.CompassView

/**
 * Ends the leg of a turn across north that went down to 0: the dial goes on from 359 to the
 * target heading.
 */
class CompassHolder(val compassView: CompassView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        startSecondLeg(compassView, 359.0F, CompassSpinListener(this))
    }
}

/**
 * Starts the second leg of a turn across north, from the other side of the seam to the view's
 * target heading, timed like the first leg. It becomes the view's running turn.
 */
internal fun startSecondLeg(compassView: CompassView, from: Float, listener: ValueAnimator.AnimatorUpdateListener) {
    val animator = ValueAnimator.ofFloat(from, CompassView.getAzimuth(compassView).toFloat())
    animator.duration = 250L
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener(listener)
    compassView.animator = animator
    animator.start()
}
