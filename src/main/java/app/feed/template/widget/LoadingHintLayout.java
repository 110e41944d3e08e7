package app.feed.template.widget;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/** The hint laid over the feed's first item: it pulses until cancelled. */
public class LoadingHintLayout extends FrameLayout {
    private final AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.4f);

    public LoadingHintLayout(Context context) {
        super(context);
        setBackgroundColor(0x33000000);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void cancel() {
        pulse.cancel();
        clearAnimation();
    }
}
