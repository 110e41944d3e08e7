package app.ads.provider;

/**
 * The ad that the home screen shows once when it opens.
 */
public final class AdProvider {
    private AdProvider() {
    }

    /**
     * The ad networks are not part of this build, so no ad is loaded.
     */
    public static void showSplash() {
    }
}
