package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.StringDecoder;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.EditResult;

/**
 * The zone's face-value effect: the face-score request already answered with the face, so its
 * result is that request's own.
 */
public final class ClickThrottle extends AdConfig2 {

    @Override
    public int getSlot() {
        return StepDefaults.getLoadingSeconds();
    }

    @Override
    public String buildRequest(EditResult face) {
        return face.getRequestId();
    }

    @Override
    public int getPriority() {
        return FaceEffectManager.INSTANCE.getEffectId(StringDecoder.decode(""));
    }
}
