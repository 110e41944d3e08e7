package app.studio.core.core;

import app.channel.AppInfo;

/**
 * Whether the watermark is off for this user, so clearing it asks nothing: VIP users make their
 * pictures without one.
 */
public final class WatermarkSwitch {
    private WatermarkSwitch() {
    }

    public static boolean isEnabled() {
        return AppInfo.isVip();
    }
}
