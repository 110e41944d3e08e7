package app.cutout.photo.editor.edit.panel.title;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class AppConfig extends MenuPanel {
    public final int type;

    public AppConfig(int type) {
        this.type = type;
    }
}
