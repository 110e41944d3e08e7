/*
 * Shows a number that counts down once a second inside an inflated layout and notifies a listener
 * when it reaches zero. startCountDown checks the input, makes the view visible and calls
 * showCount, which displays the value, replays the animation and posts a delayed message carrying
 * that value. CountDownHandler receives the message and calls showCount with one less, so the
 * count field and the message queue together drive the loop until zero hides the view. cancel
 * stops the loop by clearing count and removing the pending message.
 */
package valrirel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.lang.ref.SoftReference;

import app.camera.order.ParamChecks;

public class CountDownView extends FrameLayout {
    public TextView countText;
    public int count = 0;
    /**
     * Each pending tick is message 1, with the count it was posted for in arg1.
     */
    public final Handler handler = new CountDownHandler(this);
    public Animation numberAnimation;
    public OnCountDownListener listener;

    public interface OnCountDownListener{
        void onCountDownFinished();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(OnCountDownListener listener){
        this.listener = listener;
    }


    /**
     * Zero ends the countdown; any other value is shown and schedules the next tick one second
     * later, so showCount(3) shows 3, 2, 1 and finishes about three seconds later.
     */
    public final void showCount(int count) {
        this.count = count;
        if (count == 0) {
            setVisibility(INVISIBLE);
            listener.onCountDownFinished();
        } else {
            String formatted = String.format(getResources().getConfiguration().locale,
                    "%d", count);
            countText.setText(formatted);
            numberAnimation.reset();
            countText.clearAnimation();
            countText.startAnimation(numberAnimation);
            // Dropping any queued tick first keeps a single chain of ticks when the countdown is
            // restarted.
            handler.removeMessages(1);
            Message message = handler.obtainMessage(1, this.count, 0);
            handler.sendMessageDelayed(message, 1000);
        }
    }

    public void startCountDown(int seconds) {
        // Zero or negative input is reported and ignored, leaving visibility and count unchanged.
        if (seconds <= 0) {
            ParamChecks.reportInvalid("COUNT DOWN VIEW", "Invalid input for countdown timer" +
                    ": " + seconds +
                    " seconds");
            return;
        }
        setVisibility(VISIBLE);
        showCount(seconds);
    }

    public final void initView(Context context) {
        inflate(getContext(), R.layout.abd, this);
        countText = findViewById(R.id.ajl);
        numberAnimation = AnimationUtils.loadAnimation(context, R.anim.a4);
    }

    public void cancel() {
        // Only acts while a count is shown; the listener is not notified on cancel.
        if (count > 0) {
            count = 0;
            handler.removeMessages(1);
            setVisibility(INVISIBLE);
        }
    }

    public boolean isRunning() {
        return count > 0;
    }

    public static class CountDownHandler extends Handler {
        /**
         * The view is held softly, and a tick that finds it cleared is dropped.
         */
        public SoftReference<CountDownView> viewRef;

        public CountDownHandler(CountDownView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && viewRef.get() != null) {
                // arg1 is the value that was on screen, so a tick posted for 3 shows 2.
                updateCount(viewRef.get(), msg.arg1 - 1);
            }
        }
    }

    public static void updateCount(CountDownView view, int count) {
        view.showCount(count);
    }
}
