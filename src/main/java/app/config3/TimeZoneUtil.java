package app.config3;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtil {
    public static long getOffset(TimeUnit targetTimeUnit) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        int offset = timeZone.getOffset(calendar.getTimeInMillis());
        return targetTimeUnit.convert(offset, TimeUnit.MILLISECONDS);
    }
}
