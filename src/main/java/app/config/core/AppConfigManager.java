package app.config.core;

import android.content.Context;

/**
 * The app-config holder that PrivacyInitAction sets up once the privacy consent is given: it keeps the
 * application context for the config readers.
 */
public final class AppConfigManager {

    private static volatile AppConfigManager instance;

    private volatile Context context;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
