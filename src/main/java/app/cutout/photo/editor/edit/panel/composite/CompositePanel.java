package app.cutout.photo.editor.edit.panel.composite;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class CompositePanel extends MenuPanel {
    /** The flag the menu opens the panel with. */
    public final boolean option;

    public CompositePanel(boolean option) {
        this.option = option;
    }
}
