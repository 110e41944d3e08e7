package app.camera.core.gallery.display;

import java.util.Locale;

/** The locale the album names are shown in. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
