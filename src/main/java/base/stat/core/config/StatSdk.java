package base.stat.core.config;

import android.app.Application;

/**
 * The statistics SDK: holds the app and its settings once init has run.
 */
public final class StatSdk {

    private static volatile Application application;
    private static volatile StatConfig config;

    private StatSdk() {
    }

    public static void init(Application app, StatConfig statConfig) {
        application = app;
        config = statConfig;
    }
}
