package app.info.events;

import android.app.Application;

import app.report.EventReporter;

/** Runs once network reporting has started: sends what was queued before. */
public final class AppConfig {
    private AppConfig() {
    }

    public static void init(Application application) {
        EventReporter.getInstance().flush();
    }
}
