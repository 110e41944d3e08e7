package com.filter.camera.bitmap.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** The VIP tips badge of the result views pulses to draw the eye. */
public final class AdConfig2 {
    public static final AdConfig2 INSTANCE = new AdConfig2();

    public final void startTipsAnimation(View tips) {
        if (tips == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        tips.startAnimation(pulse);
    }
}
