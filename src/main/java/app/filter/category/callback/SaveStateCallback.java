package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.panel.ToolPanel;

/**
 * onToolChanged has the same signature as BitmapViewCallback's, so one method serves both.
 */
public interface SaveStateCallback extends Page {
    void onDiscard();

    void onLevelChanged(int level);

    void onRestore();

    void onSave();

    void onSlotChanged(int slot);

    void onToolChanged(ToolPanel.Mode mode);

    /** The draw panel's controls: cancel, shown, the brush size with the start and end of a drag, and the colour. */
    void cancel();

    void show();

    void setBrushSize(int size);

    void beginDrag();

    void endDrag();

    void setColor(int color);
}
