/*
 * Compares two dates by calendar day, in the device's default time zone.
 */
package app.ads.core.app;

import java.util.Calendar;
import java.util.Date;

public final class DateChecks {

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Both year and day of year must match, so day 5 of two different years is not the same
        // day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
