package app.ui.common.util.locale;

import java.util.Locale;

/** The locale the app shows its text in. */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
