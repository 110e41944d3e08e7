package app.common.core.base.track;

import android.os.Bundle;

import app.report.EventReporter;

/** The start of a page visit, sent to the analytics queue. */
public final class PageTracker {

    private PageTracker() {
    }

    public static void onPageStart(String page, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        EventReporter.getInstance().sendEventDeferred("page_start", 0, bundle, 0, 0, System.currentTimeMillis(), false, false, page, source);
    }
}
