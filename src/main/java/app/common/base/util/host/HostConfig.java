package app.common.base.util.host;

import app.display.hdr.device.config.AppConfig;

/**
 * The host that the promotion requests go to (see AppConfig.getPromotionHost: the share
 * callback, then the asset camera_common_host.prop).
 */
public final class HostConfig {

    private HostConfig() {
    }

    public static String getHost() {
        return AppConfig.getPromotionHost();
    }
}
