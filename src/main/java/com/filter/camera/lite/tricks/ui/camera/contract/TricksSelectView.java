package com.filter.camera.lite.tricks.ui.camera.contract;

import java.util.List;

import app.ui.loading.ViewHost;
import com.filter.camera.lite.tricks.ui.camera.ActionKeys;

/** The trick-select page as its presenter drives it. */
public interface TricksSelectView extends ViewHost {
    void onDataLoaded(List<ActionKeys> list);

    void onItemSelected(ActionKeys bean, int position);

    void setTitleAndTips(String title, String tips);

    void onConfirm();
}
