package app.editor.parcel;

import ads.consent.bridge.EventTracker;

/**
 * Reports the permission screens' events (shows, clicks, each permission's request and answer)
 * through the app's event writer.
 */
public final class PermissionTracker {
    private static final PermissionTracker INSTANCE = new PermissionTracker();

    public static PermissionTracker getInstance() {
        return INSTANCE;
    }

    public void trackPermission(String permission, String action, String page, String extra) {
        EventTracker.track(action, page, permission, extra);
    }

    public void trackView(String name, String source) {
        EventTracker.trackView(name, source);
    }

    public void trackShow(String name, String source) {
        EventTracker.trackView(name, source);
    }

    public void trackClick(String name, String source) {
        EventTracker.track(name, source);
    }

    public void trackEvent(String name, String source) {
        EventTracker.trackEvent(name, source);
    }

    /** The permission screen closed; 0 is a close by its cancel button. */
    public void track(int result) {
        EventTracker.track("access_permission_exit", result);
    }
}
