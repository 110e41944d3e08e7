package app.common.core.util.lang;

import java.util.Locale;

/** The locale that the video list's date labels are formatted in. */
public final class AdLoader {

    private AdLoader() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
