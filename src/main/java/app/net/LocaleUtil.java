package app.net;

import android.os.Build;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }
}
