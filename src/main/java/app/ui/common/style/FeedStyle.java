package app.ui.common.style;

import app.payment.config.RemoteConfig;

/** How the feeds look: a white list background with the light theme. */
public final class FeedStyle {
    private FeedStyle() {
    }

    public static boolean useWhiteBackground() {
        return RemoteConfig.isLightTheme();
    }
}
