package app.filter.camera.ui.filter.shutter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** The filter shutter's size animation: the shutter grows or shrinks and moves between two bottom margins. */
object IllegalStateFailure {

    fun animateShutter(shutter: View?, fromSize: Int, toSize: Int, fromMargin: Int, toMargin: Int, onEnd: () -> Unit) {
        if (shutter == null) {
            onEnd()
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200L)
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            (shutter.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                val size = (fromSize + (toSize - fromSize) * fraction).toInt()
                params.width = size
                params.height = size
                params.bottomMargin = (fromMargin + (toMargin - fromMargin) * fraction).toInt()
                shutter.layoutParams = params
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }
}
