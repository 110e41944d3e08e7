package app.common.core.lib.util;

import app.camera.order.GlobalFlags;

/** Screen facts a full-screen page lays itself out by. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** A screen with a notch is drawn into the cut-out area too, so the page fills it. */
    public static boolean needsFullScreenLayout() {
        return GlobalFlags.hasNotch;
    }
}
