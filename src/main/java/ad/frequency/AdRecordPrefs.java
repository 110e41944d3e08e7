/*
 * Tracks how often ads are shown and when, in the "ad_record" SharedPreferences file. Daily counts
 * are stored as a "millis,count" string under a key chosen by the caller. recordAdShown writes
 * that string and restarts the count when the stored time falls on another day, and getShownCount
 * reads it back. Plain timestamps are stored as longs, through saveTime or saveCurrentTime, and
 * read back with getTimeOf or getLongPref. A separate running total, clamped to 0..maxTotalCount,
 * is kept under a private key through CommonSharedPrefs.
 */
package ad.frequency;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.filter.camera.common.pref.CommonSharedPrefs;

public class AdRecordPrefs {
    public static String keyAdCount = "_k_a_d_c";
    public static String keyAdLastTime = "_k_a_d_l_t";
    public static String keyAdRewardLastTime = "_k_a_r_l_t";
    public static String keyInstallAdLastTime = "_k_i_a_d_l_t";
    // Per-type count of the interstitial loads asked for today.
    public static String keyAdLoadCount = "_k_a_d_l_c";

    private static final String keySessionEndNativeAdCount = "k_s_e_n";

    private static final String AD_RECORD_FILE = "ad_record";

    /**
     * Upper bound applied to the running total both when it is read and when it is written. It is
     * public and not final, so other code can change the cap.
     */
    public static int maxTotalCount = 100;

    /**
     * Example: if the stored value is "t,3" and t falls on today, it becomes "now,4". If t is on
     * an earlier day, or the value is missing or doesn't have exactly two parts, it becomes
     * "now,1". The time part is always replaced with now, so the next call compares against the
     * latest show.
     */
    public static void recordAdShown(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE);
        long lastAdTime = System.currentTimeMillis();
        int currentCount = 0;
        String record = pref.getString(key, null);
        if (!TextUtils.isEmpty(record)) {
            String[] split = record.split(",");
            if (split.length == 2) {
                long lastTime = 0;
                try {
                    // An unparsable timestamp leaves lastTime at 0, which is not today, so the
                    // count starts over.
                    lastTime = Long.parseLong(split[0]);
                } catch (NumberFormatException e) {
                }
                if (CalendarUtils.isSameDay(lastAdTime, lastTime)) {
                    currentCount = Integer.parseInt(split[1]);
                }
            }
        }
        pref.edit()
                .putString(key, lastAdTime + "," + (currentCount + 1))
                .apply();
    }

    /**
     * The time is captured before recordAdShown runs, so the long under timeKey can be slightly
     * earlier than the time inside the count record. The two edits are applied separately.
     */
    public static void recordAdShownAt(Context context, String countKey, String timeKey) {
        long time = System.currentTimeMillis();
        SharedPreferences pref = context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE);
        recordAdShown(context, countKey);
        pref.edit().putLong(timeKey, time).apply();
    }

    /**
     * Stores the current time as a long under the given key.
     */
    public static void saveCurrentTime(Context context, String key) {
        context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, System.currentTimeMillis())
                .apply();
    }

    public static void saveTime(Context context, String key) {
        long lastTime = System.currentTimeMillis();
        context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, lastTime)
                .apply();
    }

    /**
     * Returns 0 when the key was never saved, so an elapsed-time check against it sees a very
     * large gap.
     */
    public static long getTimeOf(Context context, String key) {
        return context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE)
                .getLong(key, 0);
    }

    /**
     * Reads the "millis,count" record written by recordAdShown. It returns 0 for a missing or
     * malformed record, a record from another day, or an unparsable count, so a new day reads as 0
     * without any write.
     */
    public static int getShownCount(Context context, String key) {
        String record = getString(context, key);
        long lastTime;
        if (TextUtils.isEmpty(record)) {
            return 0;
        }
        String[] split = record.split(",");
        if (split.length != 2) {
            return 0;
        }
        lastTime = Long.parseLong(split[0]);
        if (!CalendarUtils.isSameDay(lastTime, System.currentTimeMillis())) {
            return 0;
        }
        try {
            return Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses its own key in the same file and returns 0 if saveInstallAdTime has never run.
     */
    public static long getLastInstallAdTime(Context context) {
        return context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE).getLong(keyInstallAdLastTime, 0);
    }

    public static void saveInstallAdTime(Context context) {
        long lastTime = System.currentTimeMillis();
        context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE)
                .edit()
                .putLong(keyInstallAdLastTime, lastTime)
                .apply();
    }

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(AD_RECORD_FILE, Context.MODE_PRIVATE).getString(key, null);
    }


    /**
     * Example with maxTotalCount at 100: a stored 150 reads as 100, and a stored -5 reads as 0.
     */
    public static int getTotalCount(Context context) {
        int totalCount = CommonSharedPrefs.loadInt(AD_RECORD_FILE, context, keySessionEndNativeAdCount, 0);
        if (totalCount > maxTotalCount) {
            totalCount = maxTotalCount;
        }
        return totalCount >= 0 ? totalCount : 0;
    }

    /**
     * count may be negative. It is added to the already clamped total and the result is clamped
     * again: 98 + 5 stores 100, and 3 + (-10) stores 0.
     */
    public static void addShownTotal(Context context, int count) {
        int newTotal = getTotalCount(context) + count;
        if (newTotal < 0) {
            newTotal = 0;
        }
        if (newTotal > maxTotalCount) {
            newTotal = maxTotalCount;
        }
        CommonSharedPrefs.saveInt(AD_RECORD_FILE, context, keySessionEndNativeAdCount, newTotal);
    }
}
