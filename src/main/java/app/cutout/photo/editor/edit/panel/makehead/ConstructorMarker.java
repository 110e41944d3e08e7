package app.cutout.photo.editor.edit.panel.makehead;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class ConstructorMarker extends MenuPanel {
}
