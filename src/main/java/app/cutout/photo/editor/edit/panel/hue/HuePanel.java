package app.cutout.photo.editor.edit.panel.hue;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class HuePanel extends MenuPanel {
}
