/*
 * Stores two counters and a timestamp in preferences shared across processes, all under one
 * preferences file whose name and keys are set once in the static block. Counter A only
 * accumulates. Counter B is a daily count: `incrementDailyCount` compares the stored time with now
 * and resets B to zero when they fall on different calendar days. Every write of B also stamps the
 * current time, so the next call's same-day check is measured from the latest write.
 */
package app.ads.core.bundle;

import android.content.Context;

import app.ipc.storage.MultiProcessPrefs;
import app.display.hdr.device.StringDecryptor;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AppContext {
    public static final String PREFS_FILE;
    public static final String KEY_COUNT_A;
    public static final String KEY_COUNT_B;
    public static final String KEY_TIME;

    static {
        StringDecryptor.decrypt("");
        PREFS_FILE = StringDecryptor.decrypt("");
        KEY_COUNT_A = StringDecryptor.decrypt("");
        KEY_COUNT_B = StringDecryptor.decrypt("");
        KEY_TIME = StringDecryptor.decrypt("");
    }

    /**
     * Overwrites counter A; `addCountA` builds on this by reading, adding and writing back.
     */
    public static void setCountA(Context context, int count) {
        MultiProcessPrefs.putInt(context, PREFS_FILE, KEY_COUNT_A, count);
    }

    public static void setCountB(Context context, int count) {
        // The time is written before the count, so any write of B, including the zero reset, moves
        // the stored day to today.
        setTime(context, System.currentTimeMillis());
        MultiProcessPrefs.putInt(context, PREFS_FILE, KEY_COUNT_B, count);
    }

    public static void setTime(Context context, long time) {
        MultiProcessPrefs.putLong(context, PREFS_FILE, KEY_TIME, time);
    }

    /**
     * A missing key reads as 0, so the first call with a=2 stores and returns 2; with 3 already
     * stored it stores and returns 5.
     */
    public static int addCountA(Context context, int a) {
        int tempA = MultiProcessPrefs.getInt(context, PREFS_FILE, KEY_COUNT_A, 0);
        tempA += a;
        setCountA(context, tempA);
        return tempA;
    }

    public static long getTime(Context context) {
        // Defaults to 0 (the epoch), so before any write of B the first daily check sees a
        // different day and resets B.
        return MultiProcessPrefs.getLong(context, PREFS_FILE, KEY_TIME, 0);
    }

    public static int incrementDailyCount(Context context, int b) {

        try {
            // keeps the ParseException handler valid for the compiler
            if (false) {
                throw (ParseException) null;
            }
            long millis = System.currentTimeMillis();
            //今天以前的数据b=0
            long lastClickAdTime = getTime(context);
            // For example, stored time yesterday and stored B of 7 with b=1: B is reset to 0 here,
            // then read as 0 and written as 1.
            if (!isSameDay(new Date(lastClickAdTime), new Date(millis))) {
                // This reset also stamps the current time, so later calls on the same day keep
                // adding to B.
                setCountB(context, 0);
            }
            int tempB = MultiProcessPrefs.getInt(context, PREFS_FILE, KEY_COUNT_B, 0);
                    tempB += b;
            setCountB(context, tempB);
            return tempB;

        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * Both dates are read in the default time zone, so the result depends on the device zone; year
     * and day-of-year must both match.
     */
    public static boolean isSameDay(Date dateA, Date dateB) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(dateB);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(dateA);

        return calDateB.get(Calendar.YEAR) == calDateA.get(Calendar.YEAR)
                && calDateB.get(Calendar.DAY_OF_YEAR) - calDateA
                .get(Calendar.DAY_OF_YEAR) == 0;

    }


}
