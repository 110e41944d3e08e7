package ads.util;

import android.content.Context;

/**
 * Holds the application context for the native-ad helpers; the first context handed in stays.
 */
public final class AppConfig {

    private static volatile Context appContext;

    private AppConfig() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
