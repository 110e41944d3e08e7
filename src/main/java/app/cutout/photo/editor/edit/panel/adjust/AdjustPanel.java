package app.cutout.photo.editor.edit.panel.adjust;

import app.cutout.photo.editor.edit.menu.MenuPanel;

public class AdjustPanel extends MenuPanel {
}
