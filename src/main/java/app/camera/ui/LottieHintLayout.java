/*
 * Inflates a layout holding a Lottie animation view, then loads the animation and its image folder
 * and starts playing it during construction. Every dispatched touch runs playHint.
 */
package app.camera.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Layout that plays a Lottie hint animation. Touches are passed on, not consumed.
 */
public final class LottieHintLayout extends LinearLayout {

    public LottieAnimationView animationView;

    public LottieHintLayout(Context context) {
        super(context);
        animationView = inflate(context, R.layout.acv, this).findViewById(R.id.a9q);
        setupAnimation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        playHint();
        // super.dispatchTouchEvent is never called, so child views get no touch events. Returning
        // false tells the parent that this view did not handle the event.
        return false;
    }

    public final void playHint() {
        LottieAnimationView animation = animationView;
        // The comparison is false when the view is null, so cancelAnimation runs only for an
        // existing view that is not currently animating.
        if (Intrinsics.areEqual(animation == null ? null : animation.isAnimating(), Boolean.FALSE)) {
            if (animationView != null) {
                animationView.cancelAnimation();
            }
        }
    }

    public final void setupAnimation() {
        LottieAnimationView view = animationView;
        if (view != null) {
            view.setImageAssetsFolder(StringDecryptor.decrypt("AARQOA=="));
            view.setAnimation(R.raw.g);
            if (!view.isAnimating()) {
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        }
    }
}
