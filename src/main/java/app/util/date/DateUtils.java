package app.util.date;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class for date-related operations
 */
public final class DateUtils {
    public static final Companion Companion = new Companion();

    /**
     * Static companion object for date utility functions
     */
    public static final class Companion {
        public Companion() {}

        /**
         * Check if the timestamp's year is more than 50 years after the current year
         * @param time timestamp in milliseconds
         * @return true if more than 50 years from now, false otherwise
         */
        public boolean isOverFiftyYearsFromNow(long time) {
            Date date = new Date(System.currentTimeMillis());
            Date other = new Date(time);
            
            // Both calendars use the device's default time zone, so a timestamp near a year
            // boundary can fall in a different year on another device.
            Calendar calendar = Calendar.getInstance();
            Calendar other2 = Calendar.getInstance();
            
            calendar.setTime(date);
            other2.setTime(other);
            
            int year = calendar.get(Calendar.YEAR);
            int year2 = other2.get(Calendar.YEAR);
            
            // Only calendar years are compared, so month and day are ignored: a difference of
            // exactly 50 years returns false and 51 returns true.
            return (year2 - year) > 50;
        }

        /**
         * Format timestamp to date string "yyyy.MM.dd"
         * @param time timestamp in milliseconds
         * @return formatted date string
         */
        @SuppressLint("SimpleDateFormat")
        public String formatDate(long time) {
            // A new formatter on each call avoids sharing SimpleDateFormat, which is not
            // thread-safe, across threads; output uses the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String format = simpleDateFormat.format(new Date(time));
            return format;
        }

        /**
         * Format timestamp to date-time string "yyyy.MM.dd HH:mm"
         * @param time timestamp in milliseconds
         * @return formatted date-time string
         */
        @SuppressLint("SimpleDateFormat")
        public String formatDateTime(long time) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String format = simpleDateFormat.format(new Date(time));
            return format;
        }
    }
}
