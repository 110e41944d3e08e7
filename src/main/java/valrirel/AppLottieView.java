package valrirel;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie view of the saving overlay: startLoading shows it and plays the animation in a loop,
 * stopLoading stops it.
 */
public class AppLottieView extends LottieAnimationView {

    public AppLottieView(Context context) {
        super(context);
    }

    public AppLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        playAnimation();
    }

    public void stopLoading() {
        cancelAnimation();
    }
}
