package app.module.core.support.helper;

import android.app.Application;

/**
 * Holds the Application for the app's analytics once privacy is agreed.
 */
public final class AnalyticsHelper {

    static volatile Application application;

    private AnalyticsHelper() {
    }

    public static void init(Application app) {
        application = app;
    }
}
