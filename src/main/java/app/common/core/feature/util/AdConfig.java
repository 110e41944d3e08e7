package app.common.core.feature.util;

import app.channel.AppInfo;
import app.payment.config.RemoteConfig;

/** Ad state for the settings page: ads switched off remotely, or a paying (VIP) user. */
public final class AdConfig {

    private AdConfig() {
    }

    public static boolean isAdDisabled() {
        return !RemoteConfig.isAdEnabled();
    }

    public static boolean isPremium() {
        return AppInfo.isVip();
    }
}
