/*
 * Plays a Lottie animation that, once a wait time is set, restarts itself that long after each run
 * ends. The constructor builds the restart runnable and an end listener. setInterruptWaitTime
 * stores the delay and creates the Handler, and until it is called the end listener finds no
 * handler and nothing is replayed. Detaching from the window removes the listeners, any pending
 * restart and the handler, then cancels the animation. Play, pause and resume swallow any
 * exception from the library.
 */
package valrirel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

public class InterruptibleLottieView extends LottieAnimationView {
    /**
     * Fixed at false, so none of the debug logging below runs.
     */
    public static final Boolean DEBUG = Boolean.FALSE;
    public Animator.AnimatorListener animatorListener;
    public Handler handler;
    public Runnable interruptRunnable;
    /**
     * Delay in milliseconds before the next replay, and 0 until it is set.
     */
    public int interruptWaitTime;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG.booleanValue()) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }
        // Clearing the listener and the pending callback here means no replay is posted after
        // detachment. Because the listener and runnable are gone, the view will not loop again if
        // it is reattached.
        removeAllAnimatorListeners();
        this.animatorListener = null;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.interruptRunnable);
            this.handler = null;
        }
        this.interruptRunnable = null;
        cancelAnimation();
    }

    public InterruptibleLottieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InterruptibleLottieView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The runnable calls the overridden playAnimation, so any exception it throws is swallowed.
        this.interruptRunnable = () -> {
            playAnimation();
        };
        // Replays the animation after the configured wait once it ends.
        this.animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (InterruptibleLottieView.DEBUG.booleanValue()) {
                    Log.d("JsonAnimationView", "onAnimationEnd() ");
                }
                if (InterruptibleLottieView.this.handler != null) {
                    // Removing the callback first keeps at most one replay pending, even if the
                    // animation ends twice in quick succession.
                    InterruptibleLottieView.this.handler.removeCallbacks(InterruptibleLottieView.this.interruptRunnable);
                    InterruptibleLottieView.this.handler.postDelayed(InterruptibleLottieView.this.interruptRunnable, (long) InterruptibleLottieView.this.interruptWaitTime);
                }
            }
        };
        enableMergePathsForKitKatAndAbove(true);
        addAnimatorListener(this.animatorListener);
        // Failures are only logged while DEBUG is on, and are otherwise ignored.
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (InterruptibleLottieView.DEBUG.booleanValue()) {
                    Log.d("JsonAnimationView", "setFailureListener: Throwable = " + throwable.getMessage());
                }
            }
        });
    }

    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        if (this.handler == null) {
            // A Handler built with no arguments binds to the calling thread's Looper, so this must
            // be called on a thread that has one, normally the UI thread. The handler is created
            // once and reused by later calls.
            this.handler = new Handler();
        }
    }

    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Exception e) {
        }
    }

    /** Stops the loading animation. */
    public void stopAnimation() {
        // Cancels the animation only; any replay already posted on the handler is left in place.
        cancelAnimation();
    }

    /** Plays the loading animation on from where it stopped. */
    public void resumeLoading() {
        // Goes through the overridden resumeAnimation, so errors are swallowed here too.
        resumeAnimation();
    }
}
