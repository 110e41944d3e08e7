package app.core.base;

import android.content.Context;

import app.channel.AppInfo;

/** The app's context and install facts, for the rollout buckets and the patch loader. */
public final class CoreEnv {

    private CoreEnv() {
    }

    public static Context getContext() {
        return AppInfo.getContext();
    }

    /** The key an install is sorted into rollout buckets by: its own id, the same on every run. */
    public static String getBucketKey() {
        return AppInfo.getClientId();
    }

    /** Whether process-wide work (such as loading a patch) runs here: only in the main process. */
    public static boolean isEnabled() {
        return AppInfo.isMainProcess();
    }
}
