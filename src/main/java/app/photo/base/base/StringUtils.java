package app.photo.base.base;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;

/** Whether the device is online now. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isOnline() {
        return NetworkUtils.isOnline(AppInfo.getContext());
    }
}
