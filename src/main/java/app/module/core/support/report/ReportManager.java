package app.module.core.support.report;

import android.content.Context;

/**
 * Holds the context the app's report uploads use.
 */
public final class ReportManager {

    private static volatile Context context;

    private ReportManager() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }
}
