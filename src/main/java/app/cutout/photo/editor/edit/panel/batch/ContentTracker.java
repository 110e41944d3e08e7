package app.cutout.photo.editor.edit.panel.batch;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import app.cutout.photo.editor.edit.callback.BatchCallback;

public class ContentTracker extends MenuPanel {
    /** The view of the menu entry that opened the panel. */
    public BatchCallback item;

    public void setItem(BatchCallback item) {
        this.item = item;
    }
}
