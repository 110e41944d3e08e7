package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.filter.preview.params.AdjustmentValues;

/** What the photo editor's portrait (background blur) panel asks of the editor. */
public interface PortraitPanelListener extends ToolPanelListener {
    void close();

    void onBlurRadiusChanged(int radius);

    void onBlurTypeSelected(int type);

    void onStart();

    AdjustmentValues getAdjustBean();

    void onReset();

    void onRefresh();

    void onRestore();

    void setAdjustBean(AdjustmentValues bean);

    void onUndo();
}
