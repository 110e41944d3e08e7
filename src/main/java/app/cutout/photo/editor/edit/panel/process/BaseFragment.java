package app.cutout.photo.editor.edit.panel.process;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import app.cutout.photo.editor.edit.callback.Face;

public class BaseFragment extends MenuPanel {
    /** The view of the menu entry that opened the panel. */
    public Face item;

    public void setItem(Face item) {
        this.item = item;
    }
}
