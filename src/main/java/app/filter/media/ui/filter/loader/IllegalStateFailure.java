/*
 * Animates a view's size and bottom margin together for 300 ms and writes each animated Integer
 * straight into the view's layout params. It calls back when the set ends or is cancelled.
 */
package app.filter.media.ui.filter.loader;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import android.animation.Animator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IllegalStateFailure {
    public static final IllegalStateFailure INSTANCE = new IllegalStateFailure();

    // Applies the animated value to both width and height of the view.
    public static final void setSize(int bottomMargin, View buttonParent, ValueAnimator it) {
        // A non-Integer animated value keeps the fallback argument; animate passes endMargin, so
        // such a frame jumps straight to the final size.
        Object animatedValue = it.getAnimatedValue();
        Integer value = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (value != null) {
            bottomMargin = value;
        }
        ViewGroup.LayoutParams buttonLayoutParams;
        if (buttonParent != null && (buttonLayoutParams = buttonParent.getLayoutParams()) != null) {
            buttonLayoutParams.width = bottomMargin;
        }
        ViewGroup.LayoutParams buttonLayoutParams2;
        if (buttonParent != null && (buttonLayoutParams2 = buttonParent.getLayoutParams()) != null) {
            buttonLayoutParams2.height = bottomMargin;
        }
        // The params were changed in place, and that alone does not trigger a new layout, so one
        // is requested here.
        if (buttonParent != null) {
            buttonParent.requestLayout();
        }
    }

    /**
     * Uses the same fallback rule as setSize, then sets the value as the bottom margin.
     */
    public static final void setBottomMargin(int bottomMargin, View v, ValueAnimator it) {
        Object animatedValue = it.getAnimatedValue();
        Integer value = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (value != null) {
            bottomMargin = value;
        }
        ViewGroup.LayoutParams params;
        if (v == null) {
            params = null;
        } else {
            params = v.getLayoutParams();
        }
        ViewGroup.MarginLayoutParams layoutParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params : null;
        // If the view has no margin-aware params, a fresh WRAP_CONTENT pair (-2, -2) is used,
        // replacing the view's existing params.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        }
        layoutParams.bottomMargin = bottomMargin;
        if (v != null) {
            v.setLayoutParams(layoutParams);
            v.requestLayout();
        }
    }

    /**
     * size animates startMargin to endMargin and applies each value to both width and height,
     * while margin animates topMargin to bottomMargin as the bottom margin. For example, ofInt(0,
     * 100) emits ints from 0 to 100, each used as width and height alike.
     */
    public final void animate(View view, int startMargin, int endMargin, int topMargin, int bottomMargin, Function0<Unit> callback) {
        ValueAnimator size = ValueAnimator.ofInt(startMargin, endMargin);
        size.addUpdateListener(valueAnimator -> IllegalStateFailure.setSize(endMargin, view, valueAnimator));
        ValueAnimator margin = ValueAnimator.ofInt(topMargin, bottomMargin);
        margin.addUpdateListener(valueAnimator -> IllegalStateFailure.setBottomMargin(endMargin, view, valueAnimator));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Function0<Unit> callback2 = callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
            }

            // The callback also runs on cancel, so the caller is notified whether the animation
            // completes or is interrupted.
            @Override
            public void onAnimationCancel(Animator animation) {
                Function0<Unit> callback2 = callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // playTogether starts both animators at once, and the set's duration overrides each
        // child's own duration.
        animatorSet.playTogether(size, margin);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }
}
