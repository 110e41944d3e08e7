package core.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Picks a fixed share of installs: each install draws a bucket 0..99 once and keeps it, and is
 * sampled at a percentage when its bucket is below it.
 */
public final class Sampler {
    private static final String PREFS = "sampler";
    private static final String KEY_BUCKET = "bucket";

    private Sampler() {
    }

    public static boolean isSampled(Context context, int percent) {
        return bucket(context) < percent;
    }

    static int bucket(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int bucket = prefs.getInt(KEY_BUCKET, -1);
        if (bucket < 0) {
            bucket = Math.floorMod(UUID.randomUUID().hashCode(), 100);
            prefs.edit().putInt(KEY_BUCKET, bucket).apply();
        }
        return bucket;
    }
}
