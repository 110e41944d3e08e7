package app.core.common.feature.sticker.core;

import app.classify.core.common.resource.classify.ImageLoader2;

/** The exposure report of a sticker tab: the classify tabs' report. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String ids, String page, int mode, String count) {
        ImageLoader2.report(ids, page, mode, count);
    }
}
