package app.core.crash;

import android.app.Application;

import base.crash.core.CrashConfig;

/**
 * Entry of the crash capture: sets it up with the app's config and records crashes that the code caught.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void init(Application application, CrashConfig config) {
        AppContext.setup(application, config);
    }

    public static void report(Throwable throwable) {
        AppContext.report(throwable);
    }
}
