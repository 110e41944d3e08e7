package app.config3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A date as text in the given pattern (the request's device time). */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
