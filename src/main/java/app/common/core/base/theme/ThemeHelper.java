package app.common.core.base.theme;

import android.app.Activity;

import app.payment.config.RemoteConfig;

/** Whether a page takes the app's alternative (night) theme, as the remote config says. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static boolean shouldApplyTheme(Activity activity) {
        return RemoteConfig.isNightModeEnabled();
    }
}
