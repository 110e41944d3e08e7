package app.cutout.photo.editor.edit.panel.process;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import app.cutout.photo.editor.edit.callback.ProcessCallback;

public class ImageLoader2 extends MenuPanel {
    /** The view of the menu entry that opened the panel. */
    public ProcessCallback item;

    public void setItem(ProcessCallback item) {
        this.item = item;
    }
}
