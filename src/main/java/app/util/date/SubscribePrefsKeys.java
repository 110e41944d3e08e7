package app.util.date;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

/**
 * Keys for subscribe-related SharedPreferences
 */
public final class SubscribePrefsKeys {

    /**
     * Static companion object for subscribe preference keys
     */
    public static final class BitmapCallback {
        public BitmapCallback() {}

        /**
         * Check if the flag stored under getPrefsName() is set
         * @param context Application context
         * @return true if the flag is set, false otherwise
         */
        public boolean isCutoutGuideFlagSet(Context context) {
            // A null context reads as unset instead of failing; setPrefsFlag has no such guard.
            if (context == null) {
                return false;
            }
            String prefsName = getPrefsName();
            // Every key in this class lives in the "sp_subscribe" file; a key that was never
            // written reads as false.
            return CommonSharedPrefs.loadBoolean("sp_subscribe", context, prefsName, false);
        }

        /**
         * Set the flag stored under getPrefsName()
         * @param context Application context
         */
        public void setPrefsFlag(Context context) {
            String prefsName = getPrefsName();
            // Only ever writes true; nothing in this class clears the flag.
            CommonSharedPrefs.saveBoolean("sp_subscribe", context, prefsName, true);
        }

        /**
         * Get cutout guide show times
         * @param context Application context
         * @return number of times cutout guide was shown
         */
        public int getCutoutGuideTimes(Context context) {
            // Returns 0 until a count has been saved.
            return CommonSharedPrefs.loadInt("sp_subscribe", context, "key_cutout_guide_times", 0);
        }

        /**
         * Save cutout guide show times
         * @param context Application context
         * @param times number of times to save
         */
        public void saveCutoutGuideTimes(Context context, int times) {
            CommonSharedPrefs.saveInt("sp_subscribe", context, "key_cutout_guide_times", times);
        }

        /**
         * Get cutout guide show date
         * @param context Application context
         * @return timestamp of when cutout guide was last shown
         */
        public long getCutoutGuideDate(Context context) {
            String dateKey = getCutoutGuideDateKey();
            // 0 means no date has been saved yet.
            return CommonSharedPrefs.loadLong("sp_subscribe", context, dateKey, 0L);
        }

        /**
         * Save cutout guide show date
         * @param context Application context
         * @param time timestamp to save
         */
        public void saveCutoutGuideDate(Context context, long time) {
            String dateKey = getCutoutGuideDateKey();
            CommonSharedPrefs.saveLong("sp_subscribe", context, dateKey, time);
        }

        /**
         * Get cutout guide date key
         * @return SharedPreferences key for cutout guide date
         */
        public String getCutoutGuideDateKey() {
            // Delegates to the outer constant so the stored key name is defined in one place.
            return getKeyCutoutGuideDate();
        }

        /**
         * Get the key of the subscribe flag
         * @return SharedPreferences key of the flag
         */
        public String getPrefsName() {
            return SubscribePrefsKeys.getPrefsNameConstant();
        }
    }

    /**
     * Get the key of the subscribe flag
     * @return SharedPreferences key of the flag
     */
    public static final String getPrefsNameConstant() {
        return PREFS_NAME;
    }

    /**
     * Get cutout guide date key
     * @return SP key for cutout guide date
     */
    public static final String getKeyCutoutGuideDate() {
        return KEY_CUTOUT_GUIDE_DATE;
    }

    public static final String PREFS_NAME;
    public static final String KEY_CUTOUT_GUIDE_DATE;
    public static final BitmapCallback INSTANCE;

    static {
        // These are stored key names; changing either one leaves values already saved on devices
        // unreadable.
        PREFS_NAME = "sp_f_b_f_a_s";
        KEY_CUTOUT_GUIDE_DATE = "key_cutout_guide_date";
        // Created after the constants in the same block, so INSTANCE is never observed before the
        // keys are set.
        INSTANCE = new BitmapCallback();
    }
}
