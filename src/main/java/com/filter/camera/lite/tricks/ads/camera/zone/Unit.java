package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.StringDecoder;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.net.http.ApiException;

/** The zone's fusion effect: the face fused into the chosen template (subtitle and title). */
public final class Unit extends AdConfig2 {

    @Override
    public int getSlot() {
        return StepDefaults.faceFusionCount();
    }

    @Override
    public String buildRequest(EditResult face) throws ApiException {
        AdEventObserver observer = getObserver();
        String template = observer == null ? null : observer.getSubtitle();
        String title = observer == null ? null : observer.getTitle();
        return FaceChangeApi.INSTANCE.fusionRequest(face.getChecksum(), template, title, getPriority());
    }

    @Override
    public int getPriority() {
        return FaceEffectManager.INSTANCE.getEffectId(StringDecoder.decode(""));
    }
}
