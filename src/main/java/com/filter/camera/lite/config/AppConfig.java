package com.filter.camera.lite.config;

import com.filter.camera.lite.tricks.FaceEffectManager;

/**
 * Settings of the face functions.
 */
public final class AppConfig {

    /**
     * The face is checked on the device when the app has handed the face tricks its face check.
     */
    public static boolean isFaceCheckEnabled() {
        return FaceEffectManager.INSTANCE.getResultListener() != null;
    }
}
