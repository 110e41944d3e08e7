package com.filter.camera.lite.tricks.ui.camera.editor;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mvp.impl.BasePresenter;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.option.model.AppConfig;
import com.filter.camera.lite.tricks.ui.camera.ActionKeys;
import com.filter.camera.lite.tricks.ui.camera.contract.TricksSelectView;

/**
 * The trick-select page's presenter: the effects handed in with the page ("extra_data"), shown
 * with the effect's icon before and its live result after, the one at "extra_index" chosen first.
 */
public final class EditRendererBean extends BasePresenter {
    public String type = "";
    public int selectedIndex = 1;
    public List<AppConfig> items = Collections.emptyList();

    public void init(Bundle args) {
        if (args == null) return;
        String extraType = args.getString("extra_type");
        type = extraType == null ? "" : extraType;
        selectedIndex = args.getInt("extra_index", 1);
        List<AppConfig> data = args.getParcelableArrayList("extra_data");
        if (data != null) items = data;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void load() {
        TricksSelectView view = (TricksSelectView) getView();
        if (view == null) return;
        List<ActionKeys> list = new ArrayList<>();
        for (AppConfig item : items) {
            list.add(new ActionKeys(item.getName(), item.getIconUrl(), item.getIconUrl(), item.getFaceFusionResultLive()));
        }
        view.onDataLoaded(list);
        if (list.isEmpty()) return;
        int index = Math.min(Math.max(selectedIndex, 0), list.size() - 1);
        Context context = view.getViewContext();
        int titleId = FaceEffectManager.INSTANCE.getHeaderResId(type);
        String hint = items.get(index).getHint();
        view.setTitleAndTips(context == null || titleId == 0 ? "" : context.getString(titleId), hint == null ? "" : hint);
        view.onItemSelected(list.get(index), index);
    }
}
