package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.StringDecoder;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.net.http.ApiException;

/** The zone's magic-face effect (Intrinsics' fallback): the cartoon face of the chosen style. */
public final class StickerView extends AdConfig2 {

    @Override
    public int getSlot() {
        return StepDefaults.getDefault();
    }

    @Override
    public String buildRequest(EditResult face) throws ApiException {
        AdEventObserver observer = getObserver();
        String style = observer == null ? null : observer.getSubtitle();
        return FaceChangeApi.INSTANCE.magicFace(style == null ? StringDecoder.decode("") : style, face.getChecksum(), null, getPriority(), false);
    }

    @Override
    public int getPriority() {
        return FaceEffectManager.INSTANCE.getEffectId(StringDecoder.decode(""));
    }
}
