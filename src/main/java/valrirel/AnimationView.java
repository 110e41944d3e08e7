package valrirel;

import android.content.Context;
import android.util.AttributeSet;

/** Loading animation that result views start and stop by name. */
public class AnimationView extends InterruptibleLottieView {

    public AnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void start() {
        playAnimation();
    }

    public void stop() {
        cancelAnimation();
    }
}
