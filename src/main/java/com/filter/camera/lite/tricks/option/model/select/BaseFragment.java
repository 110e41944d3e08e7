/*
 * Defines a selection step, view type 2 with fusion title and tips strings, whose choices come
 * from the face manager's filter for this option's id. loadChildren fills the inherited children
 * list once, and later calls reuse it. findSelected then picks the child whose id matches the
 * stored fusion result and falls back to the first child.
 */
package com.filter.camera.lite.tricks.option.model.select;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.filter.camera.EventTracker.utils.DimenUtils;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.TapFilter;
import com.filter.camera.lite.tricks.option.model.AppConfig;
import com.filter.camera.lite.tricks.option.model.config.ConfigRepository;
import com.filter.camera.lite.tricks.option.model.config.EditRendererBean;

public final class BaseFragment extends SelectOption {

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public String getTips() {
        String tips = DimenUtils.getString(ClearCacheDialog.preview_select_fusion_tips);
        // A null lookup becomes an empty string.
        return tips == null ? "" : tips;
    }

    @Override
    public String getTitle() {
        String title = DimenUtils.getString(ClearCacheDialog.preview_select_fusion_title);
        return title == null ? "" : title;
    }

    @Override
    public Object loadChildren(Continuation<? super List<AppConfig>> continuation) {
        if (!getChildren().isEmpty()) {
            return getChildren();
        }
        try {
            ConfigRepository repository = new ConfigRepository();
            repository.load();
            EditRendererBean entity = repository.getRendererBean();
            // Returns an empty list without caching, so a later call tries the repository again.
            if (entity == null) return CollectionsKt.emptyList();

            ArrayList<AppConfig> children = getChildren();
            FaceManager manager = FaceActionHandler.Companion.getInstance();
            List<AppConfig> options = null;
            if (manager != null) {
                TapFilter filter = manager.fetchResponse(getId());
                if (filter != null) {
                    options = filter.getOptions(getId(), entity.getPrimaryParam(), entity.getSecondaryParam());
                }
            }
            // Options are appended to the cached list; if none were found, it stays empty and the
            // next call reloads.
            children.addAll(options == null ? CollectionsKt.<AppConfig>emptyList() : options);
            return getChildren();
        } catch (Exception e) {
            // Any exception during loading yields an empty list rather than propagating.
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public Object findSelected(Continuation<? super AppConfig> continuation) {
        // Expects a non-null fusion result; an empty one selects the first child, or null when
        // there are no children.
        if (getFaceFusionResultLive().length() == 0) {
            return CollectionsKt.getOrNull(getChildren(), 0);
        }
        for (AppConfig category : getChildren()) {
            if (Intrinsics.areEqual(category.getId(), getFaceFusionResultLive())) return category;
        }
        return CollectionsKt.getOrNull(getChildren(), 0);
    }

}
