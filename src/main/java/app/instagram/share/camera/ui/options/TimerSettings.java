package app.instagram.share.camera.ui.options;

import android.content.Context;

/**
 * Whether the compact menu list is on, in which the list hides its second row.
 */
public final class TimerSettings {

    /** Off unless a screen turns it on. */
    public static boolean active = false;

    private TimerSettings() {
    }

    public static boolean isActive(Context context) {
        return active;
    }
}
