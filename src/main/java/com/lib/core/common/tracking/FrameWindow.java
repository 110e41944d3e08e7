package com.lib.core.common.tracking;

import ads.consent.bridge.EventTracker;

/** The common feed pages' events; they go out through the app's analytics event. */
public final class FrameWindow {
    private FrameWindow() {
    }

    public static void trackEvent(Object... fields) {
        EventTracker.logEvent(fields);
    }

    public static void trackEventWithExtras(Object... fields) {
        EventTracker.logEvent(fields);
    }
}
