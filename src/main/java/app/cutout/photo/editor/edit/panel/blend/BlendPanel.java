package app.cutout.photo.editor.edit.panel.blend;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class BlendPanel extends MenuPanel {
}
