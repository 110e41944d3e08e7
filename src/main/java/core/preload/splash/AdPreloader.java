package core.preload.splash;

import app.splash.CacheTier;
import app.splash.SplashAdLoader;

/** Warms the splash ad cache once the app may start. */
public final class AdPreloader {
    private AdPreloader() {
    }

    public static void preload() {
        new SplashAdLoader().prefetch(CacheTier.COLD);
    }
}
