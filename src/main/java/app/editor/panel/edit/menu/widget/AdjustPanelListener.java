package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.filter.preview.params.AdjustmentValues;

/** What the photo editor's adjust panel (brightness, contrast, saturation ...) asks of the editor. */
public interface AdjustPanelListener extends ToolPanelListener {
    void close();

    void onStart();

    AdjustmentValues getAdjustBean();

    /** Puts the values back to their start. */
    void onProgress();

    void setAdjustBean(AdjustmentValues bean);
}
