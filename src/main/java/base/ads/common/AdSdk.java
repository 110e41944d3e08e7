package base.ads.common;

/**
 * Start of the ad SDK's setup, run once from the app's init. It marks the SDK as set up;
 * AdSdkManager.init loads the networks once privacy is agreed.
 */
public final class AdSdk {

    private static volatile boolean initialized;

    private AdSdk() {
    }

    public static void init() {
        initialized = true;
    }
}
