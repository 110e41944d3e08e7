package app.core.camera.common.support;

import android.app.Activity;

import app.display.hdr.device.analytics.EventTracker;

/** Reports that a feature page was entered: the page's type (5 the cutout editor) and the screen that shows it. */
public final class EntryReporter {

    public static final EntryReporter instance = new EntryReporter();

    public void report(Activity activity, int pageType) {
        EventTracker.track("feature_entry", String.valueOf(pageType), activity.getClass().getSimpleName());
    }
}
