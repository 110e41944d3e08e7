package app.statusbar.core;

import com.gyf.immersionbar.BarHide;

/**
 * Bar flags handed to {@link ImmersiveBar#setFlags}.
 */
public final class StatusBarFlags {

    public static final BarHide FLAG_HIDE_STATUS_BAR = BarHide.FLAG_HIDE_STATUS_BAR;

    private StatusBarFlags() {
    }
}
