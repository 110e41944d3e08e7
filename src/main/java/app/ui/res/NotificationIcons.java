package app.ui.res;

import com.lanlevel.cameraaccts.R;

/** The icons the app's notifications show in the status bar. */
public final class NotificationIcons {

    private NotificationIcons() {
    }

    /** The status-bar icon, the one the resident notification uses. */
    public static int getSmallIcon() {
        return R.drawable.a9f;
    }
}
