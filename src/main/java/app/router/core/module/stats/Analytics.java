package app.router.core.module.stats;

import ads.consent.bridge.ReportEventsKt;

/**
 * Reports of the photo edit screen: it was shown, and the user asked to leave it; each carries where
 * the screen was opened from.
 */
public final class Analytics {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void trackPage(String source) {
            ReportEventsKt.reportWithSource("photo_edit_page", "show", source);
        }

        public void logPage(String source) {
            ReportEventsKt.reportWithSource("photo_edit_page", "exit", source);
        }
    }
}
