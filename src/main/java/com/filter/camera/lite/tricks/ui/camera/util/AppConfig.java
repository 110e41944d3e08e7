package com.filter.camera.lite.tricks.ui.camera.util;

import app.display.hdr.device.tracking.EventTracker;
import com.filter.camera.lite.tricks.ui.camera.ActionKeys;

/** The trick-select page's click events: the action, the page's effect type and the chosen effect. */
public final class AppConfig {
    public String type = "";

    public void setType(String type) {
        this.type = type;
    }

    private void report(String action, ActionKeys bean) {
        EventTracker.trackClick("fun_list_page", action, type, bean == null ? null : bean.getName(),
                null, null, null, null, null, null);
    }

    public void select(ActionKeys bean) {
        report("select", bean);
    }

    public void onTransform(ActionKeys bean) {
        report("transform", bean);
    }

    public void onBack(ActionKeys bean) {
        report("back", bean);
    }

    public void onCancel(ActionKeys bean) {
        report("cancel", bean);
    }

    public void onConfirm(ActionKeys bean) {
        report("confirm", bean);
    }
}
