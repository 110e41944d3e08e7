package app.cache.remote;

import app.cache.broadcast.AssetHelper;

/**
 * Switch values of the remote config, read by key through AssetHelper (cloud copy, then the
 * bundled defaults).
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    /** The broadcast telling that the switches may have changed; receivers read them again. */
    public static final String ACTION = "app.cache.remote.RemoteConfig.ACTION";

    private static volatile boolean started;

    /**
     * Called once at app start (AppSdkAgreedPrivacyInit.onCreateInit); from then on the switches come
     * through AssetHelper as the cloud hands them over.
     */
    public static void init() {
        started = true;
    }

    public static String getString(String key, String defaultValue) {
        return AssetHelper.getString(key, defaultValue);
    }

    /**
     * The user attribution to assume when the install source does not tell it: 0 unnatural,
     * 1 natural; any other value means it is not known yet.
     */
    public static int getDefaultValue() {
        return AssetHelper.getInt("default_user_attr", -1);
    }
}
