package app.cutout.photo.editor.edit.panel.background;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class BackgroundPanel extends MenuPanel {
}
