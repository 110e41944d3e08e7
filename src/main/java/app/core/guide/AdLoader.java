/*
 * Limits how often the splash ad can show by keeping the time of the last impression in a private
 * SharedPreferences file and comparing it with a configurable interval. recordImpression stores
 * the current time, and canShow checks it against the interval.
 */
package app.core.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import core.config.CloudConfig;

public final class AdLoader {

    /**
     * Created lazily on first use and then shared by every caller; volatile makes the
     * double-checked locking in getPrefs publish it correctly.
     */
    public static volatile SharedPreferences prefs;
    public static final AdLoader INSTANCE = new AdLoader();

    public final void recordImpression(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("LastImpressionTimeMillis", INSTANCE.now());
        editor.apply();
    }

    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null)
            synchronized(this) {
                if (prefs == null) {
                    // Uses the application context, so the cached prefs object does not hold on to
                    // an activity.
                    Context appContext = context.getApplicationContext();
                    prefs = appContext.getSharedPreferences("SplashAdFrequency", Context.MODE_PRIVATE);
                }
            }
        SharedPreferences preferences = prefs;
        return preferences;
    }

    public final Long getLastImpression(Context context) {
        Long result = getPrefs(context).getLong("LastImpressionTimeMillis", -1L);
        // -1 is the stored default meaning no impression has been recorded yet.
        return result == -1L ? null : result;
    }

    // Not allowed again while the configured interval since the last impression has not passed
    public final boolean canShow(Context context) {
        boolean result;
        Long lastImpression;
        if ((lastImpression = getLastImpression(context)) != null) {
            Long config = CloudConfig.INSTANCE.getLong("interval.millis.splash");
            long intervalMillis = config == null ? 15000 : config;
            long now = this.now();
            long elapsedMillis = now - lastImpression;
            // Example with the default 15000 ms: last = 100000 and now = 110000 give elapsed
            // 10000, which is within range, so the result is false. A negative elapsed also allows
            // showing.
            result = elapsedMillis >= 0L && elapsedMillis <= intervalMillis ? false : true;
        } else {
            result = true;
        }
        return result;
    }

    public final long now() {
        // Time since boot, so a value stored before a reboot can exceed now and make elapsed
        // negative.
        return SystemClock.elapsedRealtime();
    }

}
