/*
 * Defines an AdConfig2 variant whose request asks FaceChangeApi for an age-change list. The list
 * value comes from the observer's title, and the slot is StepDefaults's maximum count.
 */
package com.filter.camera.lite.tricks.ads.camera.zone;

import java.util.Collections;

import com.filter.camera.lite.StringDecoder;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.ParseUtilsKt;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.net.http.ApiException;
import org.jetbrains.annotations.NotNull;

public final class LayerOperationListener extends AdConfig2 {

    @Override
    public int getSlot() {
        return StepDefaults.getMaxCount();
    }

    @Override
    public String buildRequest(@NotNull EditResult config) throws ApiException {
        FaceChangeApi faceChangeApi = FaceChangeApi.INSTANCE;
        AdEventObserver item = this.getObserver();
        String number;
        if (item == null) {
            number = null;
        } else {
            number = item.getTitle();
        }
        // Falls back to 6 when the observer gives no title to parse.
        return faceChangeApi.ageChangeList(Collections.singletonList(number == null ? 6 : ParseUtilsKt.parseCateValue(number)), config.getChecksum(), null, FaceEffectManager.INSTANCE.getEffectId(StringDecoder.decode("")), false);
    }

    @Override
    public int getPriority() {
        FaceEffectManager manager = FaceEffectManager.INSTANCE;
        return manager.getEffectId(StringDecoder.decode(""));
    }
}
