/*
 * Wraps private SharedPreferences for four long timestamps and derives display timing and gating
 * from app state and asset configuration. Each getter and setter opens the same preferences file
 * by PREFS_NAME, and a missing key reads as 0. shouldShow() combines a global switch, a config
 * flag and a day window. The format helpers split a millisecond duration into hour, minute and
 * second strings.
 */
package app.timer.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.cancel.SwitchConfigKt;
import app.cache.broadcast.AssetHelper;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public class PrefsStore {
    public static final String PREFS_NAME = StringDecryptor.decode("");
    public static final String LAST_KEY = StringDecryptor.decode("");
    public static final String START_KEY = StringDecryptor.decode("");
    public static final String SHOWN_AT_KEY;
    public static final String LAST_START_KEY;
    public static final String CONFIG_SECTION;
    public static final String INTERVAL_KEY;
    public static final String INTERVAL_HOURS_KEY;
    public static final String FLAG_KEY;

    static {
        // Return values of the bare decode calls are not kept
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        // Key fields are assigned in the order of the decode calls in this block.
        SHOWN_AT_KEY = StringDecryptor.decode("");
        LAST_START_KEY = StringDecryptor.decode("");
        StringDecryptor.decode("");
        CONFIG_SECTION = StringDecryptor.decode("");
        INTERVAL_KEY = StringDecryptor.decode("");
        INTERVAL_HOURS_KEY = StringDecryptor.decode("");
        FLAG_KEY = StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
        StringDecryptor.decode("");
    }

    public static void setLastValue(long value) {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes asynchronously, but a get in the same process sees the new value at once.
        prefs.edit().putLong(LAST_KEY, value).apply();
    }

    public static long getLastValue() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(LAST_KEY, 0);
    }

    public static void setStartTime(long value) {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(START_KEY, value).apply();
    }

    public static long getStartTime() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(START_KEY, 0);
    }

    public static void setShownAt(long value) {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(SHOWN_AT_KEY, value).apply();
    }

    public static long getShownAt() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(SHOWN_AT_KEY, 0);
    }

    public static void setLastStart(long value) {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(LAST_START_KEY, value).apply();
    }

    public static long getLastStart() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(LAST_START_KEY, 0);
    }

    /**
     * Returns true only for 1 to 25 days that are below AppInfo.getLimit(). For example, 5 days
     * with a limit of 7 gives true, and 26 or more always gives false.
     */
    public static boolean isInWindow() {
        long days = AppInfo.getDays();
        if (days >= 26) {
            return false;
        }
        return days != 0 && days < AppInfo.getLimit();
    }

    public static long getDelayMillis() {
        // A missing value or one of 0 or less falls back to 2 hours. A value of 3 becomes
        // 10,800,000 ms, computed in long arithmetic so it cannot overflow.
        int hours = AssetHelper.getInt(CONFIG_SECTION, INTERVAL_KEY, 2);
        if (hours <= 0) {
            hours = 2;
        }
        return hours * 3600000L;
    }

    public static int getIntervalHours() {
        // The fallback is 24 hours, or 86,400,000 ms through getIntervalMillis.
        int hours = AssetHelper.getInt(CONFIG_SECTION, INTERVAL_HOURS_KEY, 24);
        return hours > 0 ? hours : 24;
    }

    public static long getIntervalMillis() {
        return getIntervalHours() * 3600000L;
    }

    public static boolean isFlagEnabled() {
        if (!AppInfo.isEnabled()) {
            return false;
        }
        int value = AssetHelper.getInt(CONFIG_SECTION, FLAG_KEY, 1);
        // Any value outside 0 and 1 counts as enabled, so only an explicit 0 disables the flag.
        if (value < 0 || value > 1) {
            value = 1;
        }
        return value == 1;
    }

    public static boolean shouldShow() {
        if (!SwitchConfigKt.isSwitchOn()) {
            return false;
        }
        // All three must hold: the switch is on, the flag is enabled and the day count is outside
        // the window.
        return isFlagEnabled() && !isInWindow();
    }

    public static String formatHours(long millis) {
        // Integer division truncates, so 5,430,000 ms gives "1".
        return String.valueOf(millis / 3600000);
    }

    public static String formatMinutes(long millis) {
        // Only the part beyond whole hours counts: 5,430,000 ms leaves 1,830,000, which is 30
        // minutes.
        long remaining = millis % 3600000;
        int minutes = (int)(remaining / 60000);
        if (minutes < 10) {
            // Single-digit minutes get a decoded prefix, so 65,000 ms yields the prefix followed
            // by 1.
            return StringDecryptor.decode("") + minutes;
        }
        return String.valueOf(minutes);
    }

    public static String formatSeconds(long millis) {
        long remaining = millis % 3600000;
        // 1,830,000 ms leaves 30,000 after removing whole minutes, giving 30 seconds. 5,000 ms
        // gives 5, which takes the prefix path below.
        int seconds = (int)((remaining % 60000) / 1000);
        if (seconds < 10) {
            return StringDecryptor.decode("") + seconds;
        }
        return String.valueOf(seconds);
    }
}
