package app.display.hdr.device.vip.config;

import app.channel.AppInfo;

/** The VIP settings that lists read: whether the user's VIP is on now. */
public class AppConfig {
    public static final Vip vip = new Vip();

    public static final class Vip {
        public boolean isEnabled() {
            return AppInfo.isVip();
        }
    }
}
