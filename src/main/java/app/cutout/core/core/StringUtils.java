package app.cutout.core.core;

import app.channel.AppInfo;

/** Whether the cutout page's paid materials are open to the user without unlocking: for a VIP user. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isAvailable() {
        return AppInfo.isVip();
    }
}
