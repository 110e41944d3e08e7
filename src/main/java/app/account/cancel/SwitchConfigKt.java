/*
 * Combines a remote flag, a channel exclusion check, a bundled properties asset and login state
 * into yes/no answers about the feature switch.
 */
package app.account.cancel;

import app.account.cancel.data.config.channel.ChannelConfig;
import app.account.cancel.data.config.common.AppConfig;
import app.payment.config.RemoteConfig;
import app.channel.AppInfo;
import app.cache.broadcast.AssetHelper;

public final class SwitchConfigKt {
    public static final String CONFIG_FILE_NAME = "juhe_total_controll_switch_config.prop";

    public static final boolean isSwitchOn() {
        // The exclusion check runs only when the remote flag is on; an excluded channel then
        // forces false, whatever the asset says.
        if (RemoteConfig.isCancelRemoteEnabled()) {
            if (ChannelConfig.INSTANCE.isChannelExcluded(AppInfo.getChannelIdValue())) {
                return false;
            }
        }
        // The key must read exactly 1; if the key is missing, the default of 0 reads as off.
        return AssetHelper.INSTANCE.getInt(CONFIG_FILE_NAME, "juhe_total_controll_switch", 0) == 1 && AppInfo.isEnabledForChannel();
    }

    public static final boolean isBlocked() {
        // Any one of the three conditions blocks, so a logged-in user is blocked even while the
        // switch is on.
        return SessionManager.INSTANCE.checkLogin()
                || !isSwitchOn()
                || AppConfig.INSTANCE.isFlagged();
    }

    /** Ads are shown while the total control switch is on. */
    public static final boolean isShowAd() {
        return isSwitchOn();
    }

    public static final String getConfigFileName() {
        return CONFIG_FILE_NAME;
    }

    public static final boolean shouldShowSwitch() {
        return !isBlocked() && !RemoteConfig.isCancelDisabled();
    }
}
