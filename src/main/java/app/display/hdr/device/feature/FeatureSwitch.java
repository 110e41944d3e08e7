package app.display.hdr.device.feature;

import app.cache.broadcast.AssetHelper;

/**
 * Feature switches read from the cloud config; a missing key leaves the feature off.
 */
public final class FeatureSwitch {
    private static final String KEY_RECOMMEND_ENABLED = "recommend_enabled";

    private FeatureSwitch() {
    }

    /** Whether a remote recommendation may be put before the local list. */
    public static boolean isRecommendEnabled() {
        return AssetHelper.getInt(KEY_RECOMMEND_ENABLED, 0) == 1;
    }
}
