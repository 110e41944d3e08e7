package app.account.login.core.auth;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Keeps the login pages' resources in the app's language. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /** Switches the resources to the locale when they show another; answers whether it switched. */
    public static boolean checkLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        if (locale == null || locale.equals(config.locale)) {
            return false;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return true;
    }
}
