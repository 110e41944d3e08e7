package app.display.hdr.device.screen;

import android.content.res.Resources;

/** Facts about the screen found at start. */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    /** Whether the display has a notch (cutout); set by the splash screen. */
    public static boolean hasNotch;

    /** The device's screen, measured by the system's display metrics. */
    public static final ScreenInfo SCREEN = new ScreenInfo();

    public int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
