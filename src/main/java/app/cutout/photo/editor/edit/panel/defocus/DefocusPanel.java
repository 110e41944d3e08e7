package app.cutout.photo.editor.edit.panel.defocus;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class DefocusPanel extends MenuPanel {
    /** The flag the menu opens the panel with. */
    public final boolean option;

    public DefocusPanel(boolean option) {
        this.option = option;
    }
}
