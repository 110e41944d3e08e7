package app.common.picture.util.locale;

import java.util.Locale;

/** The locale that the album's date labels are formatted in. */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
