/*
 * Supplies a selection model with view type 2 whose tips and header title come from the fusion
 * string resources. loadItems fills the inherited items list once, using a freshly loaded
 * repository context and the options that the FaceManager handler's filter builds for this model's
 * id. Later calls reuse that list. loadSelected picks the item whose id equals the key, falling
 * back to the first item.
 */
package com.filter.camera.lite.tricks.option.model.select;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import app.avatar.deeplink.actions.tricks.option.model.config.AppContext;
import app.avatar.option.magic.preview.data.model.SelectOption;
import app.avatar.option.magic.preview.data.model.select.AppConfig;
import com.filter.camera.EventTracker.utils.DimenUtils;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.TapFilter;

public final class BaseFragment extends AppConfig {

    @Override
    public int getViewType() {
        // Layer returns 3 here, so the two models report different view types.
        return 2;
    }

    @Override
    public String getTips() {
        String tips = DimenUtils.getString(ClearCacheDialog.preview_select_fusion_tips);
        // A missing resource becomes an empty string, so callers never receive null.
        return tips == null ? "" : tips;
    }

    @Override
    public String getHeaderTitle() {
        String title = DimenUtils.getString(ClearCacheDialog.preview_select_fusion_title);
        return title == null ? "" : title;
    }

    @Override
    public Object loadItems(Continuation<? super List<SelectOption>> continuation) {
        // A non-empty list means an earlier load succeeded, so it is returned without fetching
        // again.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        try {
            app.avatar.deeplink.actions.tricks.option.model.config.AppConfig repository =
                new app.avatar.deeplink.actions.tricks.option.model.config.AppConfig();
            repository.load();
            AppContext entity = repository.getContext();
            // A null context returns a separate empty list and leaves the cached list untouched.
            if (entity == null) return CollectionsKt.emptyList();

            ArrayList<SelectOption> children = getItems();
            FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
            List<SelectOption> options = null;
            if (handler != null) {
                TapFilter filter = handler.fetchResponse(getId());
                if (filter != null) {
                    // The options depend on this model's id and on the context's id and data.
                    options = filter.getOptions(getId(), entity.getId(), entity.getData());
                }
            }
            // Appends into the cached list. A missing handler, filter or options list leaves it
            // empty, so a later call loads again.
            children.addAll(options == null ? CollectionsKt.<SelectOption>emptyList() : options);
            return getItems();
        } catch (Exception e) {
            // Any failure while loading or fetching returns an empty list instead of propagating.
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public Object loadSelected(Continuation<? super SelectOption> continuation) {
        if (getKey().length() == 0) {
            // An empty key selects the first item. For items [a, b] this gives a, and for no items
            // it gives null.
            return CollectionsKt.getOrNull(getItems(), 0);
        }
        for (SelectOption category : getItems()) {
            if (Intrinsics.areEqual(category.getId(), getKey())) return category;
        }
        // A key that matches no item id also falls back to the first item.
        return CollectionsKt.getOrNull(getItems(), 0);
    }

}
