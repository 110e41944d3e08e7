package app.cache.remote;

import android.content.Context;
import android.content.Intent;

import app.cache.broadcast.AssetHelper;
import common.base.core.AppContext;

/**
 * Switch values of the remote config, read by key through AssetHelper (cloud copy, then the
 * bundled defaults).
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    /** The broadcast telling that the switches may have changed; receivers read them again. */
    public static final String ACTION = "app.cache.remote.RemoteConfig.ACTION";

    /** The broadcast asking the cloud sync for a round of tag syncing. */
    public static final String ACTION_SYNC = "app.cache.remote.RemoteConfig.ACTION_SYNC";

    private static volatile boolean started;

    /** -2 until the switches were refreshed in this run, then 0. */
    private static volatile int status = -2;

    /**
     * Called once at app start (AppSdkAgreedPrivacyInit.onCreateInit); from then on the switches come
     * through AssetHelper as the cloud hands them over.
     */
    public static void init() {
        started = true;
    }

    public static int getStatus() {
        return status;
    }

    /** Tells the receivers of {@link #ACTION} to read the switches again. */
    public static void refresh() {
        status = 0;
        Context context = AppContext.getContext();
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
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
