package app.guide2;

import android.content.Context;

import ad.frequency.AdRecordPrefs;
import core.config.CloudConfig;

/**
 * How often the splash ad may show: not again within the cloud interval
 * ("interval.millis.splash", none when absent) after the last impression.
 */
public final class FrequencyLimiter {

    public static final FrequencyLimiter INSTANCE = new FrequencyLimiter();

    private static final String KEY_LAST_SPLASH_AD = "_k_s_a_l_t";

    private FrequencyLimiter() {
    }

    public boolean canShow(Context context) {
        Long interval = CloudConfig.INSTANCE.getLong("interval.millis.splash");
        if (interval == null || interval <= 0) {
            return true;
        }
        return System.currentTimeMillis() - AdRecordPrefs.getTimeOf(context, KEY_LAST_SPLASH_AD) >= interval;
    }

    /** Records an impression of the splash ad. */
    public void record(Context context) {
        AdRecordPrefs.saveCurrentTime(context, KEY_LAST_SPLASH_AD);
    }
}
