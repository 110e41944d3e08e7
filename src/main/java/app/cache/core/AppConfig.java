package app.cache.core;

import android.content.res.TypedArray;

import java.util.Locale;

import app.channel.AppInfo;
import app.net.LocaleUtil;

/** What the account part reads of the host app: its language, its app id and its window style. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static Locale getLocale() {
        return LocaleUtil.getLocale();
    }

    /** The app's application id. */
    public String getAppId() {
        return AppInfo.getAppId();
    }

    /** Whether the app's theme makes windows translucent. */
    public static boolean isTranslucent() {
        TypedArray array = AppInfo.getContext().getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }
}
