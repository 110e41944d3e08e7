/*
 * Defines the gender-swap selection step, view type 3, whose two fixed choices are built locally
 * on first load rather than fetched. findSelected maps the option's attempt count onto one of
 * those two entries by position.
 */
package com.filter.camera.lite.tricks.option.model.select;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.filter.camera.EventTracker.utils.DimenUtils;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.filter.camera.lite.tricks.option.model.AppConfig;

public final class Layer extends SelectOption {

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public String getTips() {
        String tips = DimenUtils.getString(ClearCacheDialog.preview_select_gender_tips);
        return tips == null ? "" : tips;
    }

    @Override
    public String getTitle() {
        String title = DimenUtils.getString(ClearCacheDialog.preview_select_gender_title);
        return title == null ? "" : title;
    }

    @Override
    public Object loadChildren(Continuation<? super List<AppConfig>> continuation) {
        if (!getChildren().isEmpty()) {
            return getChildren();
        }
        // First entry, id "6": its third and eighth arguments are resource URLs from
        // ImageProcessor, and mask 112 nulls faceFusionResultLive, hint and children.
        getChildren().add(
            new AppConfig("6",
                DimenUtils.getString(ClearCacheDialog.preview_select_female_to_male),
                ImageProcessor.INSTANCE.getResourceUrl("female_to_male"), "female_to_male", null, null, null,
                ImageProcessor.INSTANCE.getResourceUrl("original_female_to_male"), 112, null)
        );
        getChildren().add(
            new AppConfig("-6",
                DimenUtils.getString(ClearCacheDialog.preview_select_male_to_female),
                ImageProcessor.INSTANCE.getResourceUrl("male_to_female"), "male_to_female", null, null, null,
                ImageProcessor.INSTANCE.getResourceUrl("original_male_to_female"), 112, null)
        );
        return getChildren();
    }

    @Override
    public Object findSelected(Continuation<? super AppConfig> continuation) {
        // Relies on the add order in loadChildren: "male_to_female" selects index 1, the "-6"
        // entry, and anything else selects index 0; getOrNull returns null if children was never
        // loaded.
        return Intrinsics.areEqual(getAttemptCount(), "male_to_female") ? CollectionsKt.getOrNull(getChildren(), 1) : CollectionsKt.getOrNull(getChildren(), 0);
    }
}
