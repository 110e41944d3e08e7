/*
 * Supplies a selection model with view type 3 that offers exactly two fixed gender-swap options,
 * female to male and male to female. Their labels come from the gender string resources. loadItems
 * builds the options only while the inherited list is empty. loadSelected picks one of the two by
 * position, based on the key.
 */
package com.filter.camera.lite.tricks.option.model.select;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import app.avatar.option.magic.preview.data.model.SelectOption;
import app.avatar.option.magic.preview.data.model.select.AppConfig;
import com.filter.camera.EventTracker.utils.DimenUtils;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.ImageProcessor;

public final class Layer extends AppConfig {

    @Override
    public int getViewType() {
        // BaseFragment returns 2 here, so the two models report different view types.
        return 3;
    }

    @Override
    public String getTips() {
        String tips = DimenUtils.getString(ClearCacheDialog.preview_select_gender_tips);
        // A missing resource becomes an empty string, so callers never receive null.
        return tips == null ? "" : tips;
    }

    @Override
    public String getHeaderTitle() {
        String title = DimenUtils.getString(ClearCacheDialog.preview_select_gender_title);
        return title == null ? "" : title;
    }

    @Override
    public Object loadItems(Continuation<? super List<SelectOption>> continuation) {
        // Returning early on a non-empty list stops repeated calls from adding the two options
        // again.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        // Order matters because loadSelected maps "male_to_female" to index 1 and anything else to
        // index 0. Mask 112 nulls faceFusionResultLive, hint and children, which are passed as
        // null anyway.
        getItems().add(
            new SelectOption("6",
                DimenUtils.getString(ClearCacheDialog.preview_select_female_to_male),
                ImageProcessor.INSTANCE.getResourceUrl("female_to_male"), "female_to_male", null, null, null,
                ImageProcessor.INSTANCE.getResourceUrl("original_female_to_male"), 112, null)
        );
        // Each option's image URL and its "original_" counterpart come from the same key, so both
        // images describe one swap direction.
        getItems().add(
            new SelectOption("-6",
                DimenUtils.getString(ClearCacheDialog.preview_select_male_to_female),
                ImageProcessor.INSTANCE.getResourceUrl("male_to_female"), "male_to_female", null, null, null,
                ImageProcessor.INSTANCE.getResourceUrl("original_male_to_female"), 112, null)
        );
        // After the first call, the list always holds exactly two entries.
        return getItems();
    }

    @Override
    public Object loadSelected(Continuation<? super SelectOption> continuation) {
        // Returns null when loadItems has not filled the list yet.
        return Intrinsics.areEqual(getKey(), "male_to_female") ? CollectionsKt.getOrNull(getItems(), 1) : CollectionsKt.getOrNull(getItems(), 0);
    }
}
