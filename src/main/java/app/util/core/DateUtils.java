/*
 * Decides whether two dates or calendars fall on the same calendar day.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DateUtils {
    
    
    public static boolean isSameDay(@NonNull Date date1, @NonNull Date date2) {
        Preconditions.checkNotNull(date1);
        Preconditions.checkNotNull(date2);
        
        // Calendar.getInstance uses the default time zone and locale, so Dates are compared as
        // local days: two instants an hour apart across local midnight give false.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        
        return isSameDay(calendar1, calendar2);
    }
    
    public static boolean isSameDay(@NonNull Calendar cal1, @NonNull Calendar cal2) {
        Preconditions.checkNotNull(cal1);
        Preconditions.checkNotNull(cal2);
        
        // ERA is checked because YEAR counts from 1 within each era, so 5 BC and 5 AD share a year
        // number.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
