/*
 * Keeps promotion bookkeeping in the private preferences file promotion_share_pref: the last
 * version under last_version and, for each key, a fetch time stored under the key plus _r_t. The
 * static helpers go through the one shared AppConfig instance. Each read or write looks up the
 * preferences again through the application context, and writes use apply, so they are saved
 * asynchronously.
 */
package app.promotion.model2;

import android.content.Context;
import app.channel.AppInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BaseFragment {
    public static final AppConfig instance = new AppConfig(null);

    /** The channel the promotions were last refreshed for. */
    public static int lastChannelId;

    /** When the promotion list under key was last fetched, or 0. */
    public static long getTimestamp(String key) {
        return instance.getTime(key);
    }

    public static final class Accessor {
        /** Stamps key with the current time. */
        public static void setTimestamp(String key) {
            instance.putTime(key, System.currentTimeMillis());
        }
    }

    public static final class AppConfig {
        public AppConfig() {
        }

        public final int getLastVersion() {
            return AppInfo.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getInt("last_version", 0);
        }

        public final void setLastVersion(int version) {
            AppInfo.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putInt("last_version", version).apply();
        }

        public final long getTime(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // Returns 0 for a key that was never stamped. For example, key home is read from
            // home_r_t.
            return AppInfo.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getLong(Intrinsics.stringPlus(key, "_r_t"), 0);
        }

        // Uses the current time when bit 1 of the mask marks the time as defaulted.
        public static /* synthetic */ void putTime$default(AppConfig appConfig, String str, long j, int i, Object obj) {
            if ((i & 2) != 0) {
                j = System.currentTimeMillis();
            }
            appConfig.putTime(str, j);
        }

        public final void putTime(String key, long time) {
            Intrinsics.checkNotNullParameter(key, "key");
            AppInfo.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putLong(Intrinsics.stringPlus(key, "_r_t"), time).apply();
        }

        /**
         * The marker constructor only delegates to the no-argument one. It is how instance is
         * built.
         */
        public /* synthetic */ AppConfig(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
