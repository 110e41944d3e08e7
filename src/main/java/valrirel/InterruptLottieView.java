package valrirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** A Lottie view that plays its animation again and again, pausing the wait time between two plays. */
public class InterruptLottieView extends LottieAnimationView {
    public long interruptWaitTime;
    private final Runnable replay = this::playAnimation;

    public InterruptLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(replay, interruptWaitTime);
            }
        });
    }

    public void setInterruptWaitTime(long waitMs) {
        interruptWaitTime = waitMs;
    }

    public boolean isPlaying() {
        return isAnimating();
    }

    public void play() {
        playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(replay);
        super.onDetachedFromWindow();
    }
}
