package app.utils.common;

import android.app.Application;

/**
 * Holds the Application for the app's utility classes.
 */
public final class UtilsHolder {

    private static volatile Application application;

    private UtilsHolder() {
    }

    public static void init(Application app) {
        application = app;
    }
}
