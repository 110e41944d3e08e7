package app.ads.provider;

import app.splash.CacheTier;
import app.splash.SplashAdLoader;

/**
 * The splash ad of the app's return to the foreground, readied when the home screen opens.
 */
public final class AdProvider {
    private AdProvider() {
    }

    /**
     * Warms the cache of the hot-start splash ad, so that it shows at once the next time the app
     * comes back to the foreground.
     */
    public static void showSplash() {
        new SplashAdLoader().prefetch(CacheTier.HOT);
    }
}
