package app.common.core.base.face.config;

/** Whether the settings page offers the picture entries (cutout, gallery edit, edit). */
public final class EntryConfig {

    public static boolean enabled = false;

    private EntryConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
