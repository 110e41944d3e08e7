/*
 * Helpers for comparing and deriving millisecond timestamps in the default time zone. isSameFields
 * loads both times into two shared static calendars and compares the requested fields, and
 * isSameDay builds on it. timeOfDayMillis and daysBetween each stand alone.
 */
package ad.frequency;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtils {

    /**
     * Shared by every isSameFields call, which overwrites both calendars each time.
     */
    public static Calendar calendar1 = new GregorianCalendar();
    public static Calendar calendar2 = new GregorianCalendar();

    /**
     * @param time1,time2 时间戳 单位：毫秒
     * @param filedFlags  Calendar内的字段
     * @return true : time1, time2 指定字段相同
     */
    public static boolean isSameFields(long time1, long time2, int... filedFlags) {

        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);

        // Fields are checked in the given order and the first mismatch returns false; with no
        // fields passed, the loop is skipped and the result is true.
        for (int i = 0, size = filedFlags.length; i < size; i++) {
            int filed = filedFlags[i];
            if (calendar1.get(filed) != calendar2.get(filed)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps today's date and replaces the time, so (9, 30, 0) gives today at 09:30:00.000.
     */
    public static long timeOfDayMillis(int hourOfDay, int minute, int second) {

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /*
     *   时间差计算算法
     */
    public static int daysBetween(long time1, long time2) {
        long betweenDays = Math.abs(time1 - time2);
        // Partial days round up: a 25-hour gap is about 1.04 days, which gives 2, while a gap of
        // exactly 24 hours gives 1 and equal times give 0.
        int days = (int) Math.ceil(betweenDays * 1.0d / DateUtils.DAY_IN_MILLIS);
        return days;
    }

    /**
     * 判断两个时间是否在同一天
     * @param time1 时间戳1 单位毫秒
     * @param time2 时间戳2 单位毫秒
     * @return true ： 在同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        return isSameFields(time1, time2, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_YEAR);
    }
}
