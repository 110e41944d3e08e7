package app.display.hdr.device.config.hdr;

import app.channel.AppInfo;

/** The user's state as the template operation list reads it. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    /** A paying (VIP) user. */
    public boolean isPremium() {
        return AppInfo.isVip();
    }
}
