package app.base.core.common.ads;

import android.app.Activity;

/**
 * Stand-in for the full-screen ad before a download on the preview page: the ad placement layer
 * that would show it is not wired to this page, so no ad is shown and the download goes on.
 */
public final class FullScreenAdHelper {

    public boolean shown;

    /** True when an ad is showing and the caller must wait for its return. */
    public boolean show(Activity activity, String placement, boolean download) {
        shown = false;
        return shown;
    }

    /** On return from the ad's screen: true when the helper takes the result itself. */
    public boolean handle(Activity activity) {
        return false;
    }
}
