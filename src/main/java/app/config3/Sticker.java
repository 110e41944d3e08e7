package app.config3;

import app.network2.AppConfig;

/** The key that request parameters are encrypted with: the app's secret. */
public final class Sticker {
    private Sticker() {
    }

    public static String getKey() {
        return AppConfig.secret;
    }
}
