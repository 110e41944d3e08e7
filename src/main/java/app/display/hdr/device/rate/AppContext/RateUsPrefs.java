/*
 * Static helpers that read and write values in one private SharedPreferences file named
 * "AceRateUs", fetched anew from the given Context on every call. Generic getInt, getLong and
 * getBoolean pass the caller's default through, and fixed-key getters build on them. Every write
 * goes through an editor with apply(), which updates the in-memory values at once and saves to
 * disk in the background. RateUsManager reads these counters to decide whether a prompt may
 * appear.
 */
package app.display.hdr.device.rate.AppContext;

import android.content.Context;

public class RateUsPrefs {

    /** Whether the feed's first-item hint was shown and closed; false until it is. */
    public static boolean shouldShow(Context activity) {
        return activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).getBoolean("key_feed_hint_shown", false);
    }

    public static void setShown(Context activity, boolean shown) {
        activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).edit().putBoolean("key_feed_hint_shown", shown).apply();
    }

    public static boolean isAvailable(Context activity) {
        return true;
    }

    public static int getInt(Context activity, String key, int defaultValue) {
        return activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Writes under any key into the same file that getInt reads, so a value stored here is read
     * back by getInt or a fixed-key getter using the same key.
     */
    public static void putInt2(Context activity, String key, int params) {
        activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).edit().putInt(key, params).apply();
    }

    /**
     * Returns 0 until a count is stored; RateUsManager stops prompting once this reaches 5.
     */
    public static int getDisplayCount(Context activity) {
        return getInt(activity, "key_r_u_d_c", 0);
    }

    public static int getUsedValue(Context activity) {
        return getInt(activity, "key_r_u_v_u", 0);
    }

    /**
     * A default of 0 means "never shown", so the elapsed-time check in RateUsManager passes on a
     * fresh install because now minus 0 is the full epoch time.
     */
    public static long getLastShownTime(Context activity) {
        return getLong(activity, "key_r_u_d_m", 0);
    }

    /**
     * Reads 0 when nothing was stored; RateUsManager.refresh flips this value between 0 and 1.
     */
    public static int getStarCount(Context activity) {
        return getInt(activity, "key_s_t_c_c", 0);
    }

    public static void setStarCount(Context activity, int starCount) {
        activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).edit()
                .putInt("key_s_t_c_c", starCount)
                .apply();
    }

    /**
     * False until the key is written, which lets RateUsManager skip its usage threshold.
     */
    public static boolean hasLaunched(Context activity) {
        return getBoolean(activity, "l_g_r_has_o", false);
    }

    public static void setHandLayer(Context fragmentActivity, boolean flag) {
        putBoolean(fragmentActivity, "KEY_HAND_LAYER", flag);
    }

    /**
     * The parameter named distance is the boolean value that is stored under key.
     */
    public static void putBoolean(Context activity, String key, boolean distance) {
        activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).edit()
                .putBoolean(key, distance)
                .apply();
    }

    public static boolean getBoolean(Context activity, String key, boolean defaultValue) {
        return activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static long getLong(Context activity, String key, long defaultValue) {
        return activity.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
