package app.net.auth;

import app.channel.AppInfo;
import app.core.device.identity.util.ImageLoader2;

/** The device token that goes with every request of the login layer. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceToken() {
        return ImageLoader2.getDeviceId(AppInfo.getContext());
    }
}
