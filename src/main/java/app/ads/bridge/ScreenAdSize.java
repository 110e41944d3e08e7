/*
 * Gives an ad size with layout 1 whose type, width and height can each fall back to a default,
 * with the width defaulting to the screen width.
 */
package app.ads.bridge;

import com.bytedance.msdk.adapter.util.UIUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenAdSize extends AdSize {

    // Bits of defaultsMask select the default type (1), width (screen width) and height (0).
    public ScreenAdSize(int type, int width, int height, final int defaultsMask,
            final DefaultConstructorMarker marker) {
        // Example: mask 6 keeps type, takes the screen width and sets height 0.
        this((defaultsMask & 1) != 0 ? 1 : type,
                (defaultsMask & 2) != 0
                        ? UIUtils.getScreenWidth(MediationInitializer.instance.getContext())
                        : width,
                (defaultsMask & 4) != 0 ? 0 : height);
    }

    public ScreenAdSize(int type, final int width, int height) {
        super(type, 1, width, height);
    }
}
