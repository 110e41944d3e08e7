package app.main.core.feature.ad.core;

/** The app's ad settings; ads are shown unless ad-free has been bought. */
public final class AppConfig {
    public static final AppConfig ads = new AppConfig();

    /** Set only by a paid ad-free purchase. */
    public boolean adFree;

    private AppConfig() {
    }

    public boolean isAdFree() {
        return adFree;
    }
}
