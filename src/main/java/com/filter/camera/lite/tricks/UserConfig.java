package com.filter.camera.lite.tricks;

import app.channel.AppInfo;

/**
 * The user's standing for the face functions: a member or not, and how many entries one unlock
 * opens.
 */
public final class UserConfig {

    public static boolean isPremium() {
        return AppInfo.isVip();
    }

    public static int getUnlockCount() {
        return DrmSession.getFaceFusionUnlockCount();
    }
}
