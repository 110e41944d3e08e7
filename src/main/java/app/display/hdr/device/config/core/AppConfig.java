package app.display.hdr.device.config.core;

import app.channel.AppInfo;

/**
 * Account flags that change what the material grids show: flags is on for a VIP user, whose
 * locked materials are open.
 */
public final class AppConfig {

    public static final Flag flags = new Flag();

    private AppConfig() {
    }

    public static final class Flag {
        public boolean isEnabled() {
            return AppInfo.isVip();
        }
    }
}
