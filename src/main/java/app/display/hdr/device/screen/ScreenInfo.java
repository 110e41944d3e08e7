package app.display.hdr.device.screen;

/** Facts about the screen found at start. */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    /** Whether the display has a notch (cutout); set by the splash screen. */
    public static boolean hasNotch;
}
