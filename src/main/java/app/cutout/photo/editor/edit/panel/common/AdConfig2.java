package app.cutout.photo.editor.edit.panel.common;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class AdConfig2 extends MenuPanel {
    public final int type;

    public AdConfig2(int type) {
        this.type = type;
    }
}
