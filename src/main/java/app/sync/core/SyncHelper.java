package app.sync.core;

import android.app.Application;

/**
 * Holds the Application for the app's data sync once privacy is agreed.
 */
public final class SyncHelper {

    static volatile Application application;

    private SyncHelper() {
    }

    public static void init(Application app) {
        application = app;
    }
}
