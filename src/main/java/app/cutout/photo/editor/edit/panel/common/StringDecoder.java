package app.cutout.photo.editor.edit.panel.common;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class StringDecoder extends MenuPanel {
    /** The kind of panel the menu opens it as (0 or 4). */
    public final int type;

    public StringDecoder(int type) {
        this.type = type;
    }
}
