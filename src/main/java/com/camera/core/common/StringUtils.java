package com.camera.core.common;

import app.ad.flow.nativead.RewardAdLoader;

/**
 * Whether a rewarded ad is loaded and waiting to be shown.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isLoaded() {
        return !RewardAdLoader.getAdCache().isEmpty();
    }
}
