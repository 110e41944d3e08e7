/*
 * Base for drawables redrawn on every frame of a ValueAnimator: each update calls
 * onAnimationUpdate, which invalidates the drawable so its draw runs again. Subclasses create and
 * start the animator in their constructors, and releaseAnimator stops and drops it.
 */
package app.ui.drawable.pulse;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class AnimatedBaseDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator valueAnimator;

    @Override
    public int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT.
        return -2;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public boolean isProjected() {
        return true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.invalidateSelf();
    }

    /**
     * Once the field is null, the subclasses' draw methods draw nothing, because both check it
     * first.
     */
    public void releaseAnimator() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
    }
}
