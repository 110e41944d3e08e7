package app.ui.camera.feature.track;

import app.display.hdr.device.tracking.EventTracker;
import base.feature.common.core.track.ProgressHelper;

/** The cutout page's flow and page events, sent through the app's event trackers. */
public class PageTracker {

    public static void track(String name, String action, String title, String source) {
        ProgressHelper.log(name, action, title, source);
    }

    public static void trackPage(String name, String p2, String p3, String p4, int mask, Object marker) {
        EventTracker.track(name, p2, p3, p4, null, null, null, null, null, null, null, null, null, null, null,
            null, null, mask, marker);
    }
}
