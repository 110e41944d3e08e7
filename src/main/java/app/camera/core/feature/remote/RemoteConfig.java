package app.camera.core.feature.remote;

import app.cache.broadcast.AssetHelper;

/**
 * The camera screen's remote switches.
 */
public final class RemoteConfig {
    private static final String KEY_NEW_CAMERA = "new_camera_enabled";

    private RemoteConfig() {
    }

    /** Any nonzero value opens the new camera screen; 0 the old one. */
    public static boolean isNewCameraEnabled() {
        return AssetHelper.getInt(KEY_NEW_CAMERA, 1) != 0;
    }
}
