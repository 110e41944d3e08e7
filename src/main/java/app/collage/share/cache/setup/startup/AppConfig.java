package app.collage.share.cache.setup.startup;

import app.ad.flow.nativead.Sticker;

/**
 * Singleton cache settings implementation for this application.
 */
public final class AppConfig implements Sticker {

    private AppConfig() {
        // Non-instantiable
    }

    /**
     * Single shared instance, since the private constructor blocks any other.
     */
    public static final AppConfig INSTANCE = new AppConfig();

}
