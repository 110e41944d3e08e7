package app.bar.core;

import com.gyf.immersionbar.BarHide;

/**
 * Which system bars an {@link ImmersiveBar} hides.
 */
public final class BarFlag {

    public static final BarHide FLAG_HIDE_BAR = BarHide.FLAG_HIDE_BAR;

    private BarFlag() {
    }
}
