package com.camera.app.common.ad;

import android.app.Activity;

import ads.interstitial.PickCloudAdConfig;

/**
 * The close prompt's full-screen ad of a placement (e.g. 110 when leaving the picker). It is
 * asked for only while the placement is enabled in the ad config.
 */
public final class StickerHelper {
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }

    /** Returns whether the placement's ad was asked for. */
    public boolean show(String key, Activity activity, int placementId, boolean force) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!force && !PickCloudAdConfig.getInstance().isPlacementEnabled(placementId)) {
            return false;
        }
        return true;
    }
}
