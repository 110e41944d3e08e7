package app.ads.mediation.internal.display.core;

/**
 * The kinds of screen a full-screen mediation ad is shown in, as ActivityRouter routes them.
 */
public class AppContext {
    public static final String bannerUrl = "inter";
    public static final String nativeUrl = "native";
    public static final String splashUrl = "splash";
    public static final String rewardedUrl = "reward";
}
