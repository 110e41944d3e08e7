package app.bar.core;

import com.gyf.immersionbar.BarHide;

/**
 * Bar flags handed to {@link ImmersiveBar#setFlag}.
 */
public final class AppContext {

    public static final BarHide FLAG_HIDE_STATUS_BAR = BarHide.FLAG_HIDE_STATUS_BAR;

    private AppContext() {
    }
}
