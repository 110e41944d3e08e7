package app.lib.base.util;

/**
 * Which flavour of the app this build is; menus that differ by flavour ask here.
 */
public final class ModeSettings {

    public enum Mode {
        QINGHOU
    }

    /** The flavour of this build; null for the plain app, which is none of the named ones. */
    public static Mode current = null;

    private ModeSettings() {
    }

    public static boolean isVisible(Mode[] modes) {
        for (Mode mode : modes) {
            if (mode == current) {
                return true;
            }
        }
        return false;
    }
}
