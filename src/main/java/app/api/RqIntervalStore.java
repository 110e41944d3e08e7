/*
 * Saves request payloads to the disk cache and records the save time per key in the
 * "store_rq_interval" preferences. Callers can then read that time with getLastTime to judge how
 * long ago a key was last saved.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache5.DiskCacheManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * 请求间隔落盘
 */
public final class RqIntervalStore {
    public static final RqIntervalStore INSTANCE = new RqIntervalStore();

    public final void save(Context context, String key, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // A null key skips both the cache write and the timestamp, so nothing is recorded.
        if (key == null) {
            return;
        }
        DiskCacheManager.getInstance(context).put(key, data);
        INSTANCE.markTime(context, key);
    }

    public final long getLastTime(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns -1 for a key that was never marked.
        return prefs(context).getLong(key, -1L);
    }

    public final SharedPreferences prefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("store_rq_interval", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)");
        return sp;
    }

    public final void markTime(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        // Stores wall-clock milliseconds; apply() commits the write in the background without
        // blocking.
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
