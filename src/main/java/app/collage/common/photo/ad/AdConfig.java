package app.collage.common.photo.ad;

import android.content.Context;

import app.collage.common.photo.helper.context.AppContext;

/**
 * The collage's ad host context: one instance for the process, made on first use.
 */
public final class AdConfig implements AppContext {
    private static volatile AdConfig instance;

    private AdConfig() {
    }

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }
}
