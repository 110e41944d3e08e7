package app.cutout.photo.editor.edit.layer;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class LayerPanel extends MenuPanel {
}
