package com.filter.camera.lite.tricks.avatar.camera;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * One style page of the cartoon preview (id, title, preview image, key, original image): a trick option node.
 */
public final class PreviewOption extends AppConfig {

    public PreviewOption(String id, String name, String attemptCount, String type, String faceFusionResultLive, String hint,
                List<AppConfig> children, String iconUrl) {
        super(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl);
    }

    /** Each set bit of the mask replaces the matching argument with null. */
    public PreviewOption(String id, String name, String attemptCount, String type, String faceFusionResultLive, String hint,
                List<AppConfig> children, String iconUrl, int mask, DefaultConstructorMarker marker) {
        super(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl, mask, marker);
    }
}
