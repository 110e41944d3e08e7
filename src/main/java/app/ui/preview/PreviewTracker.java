package app.ui.preview;

import ads.consent.bridge.EventTracker;

/** Reports a tap on the preview page's menu to the app's analytics. */
public final class PreviewTracker {
    public static final PreviewTracker INSTANCE = new PreviewTracker();

    private PreviewTracker() {
    }

    public void trackClick(String page, String source, String action) {
        EventTracker.trackEvent(page + "_click", source, action);
    }
}
