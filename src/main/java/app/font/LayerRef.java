package app.font;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class LayerRef extends MenuPanel {
}
