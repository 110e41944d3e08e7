package app.cutout.photo.editor.edit.panel.adjust;

import app.ui.crop.menu.panel.MaskPanel;

/**
 * The cutout menu's mask page (22024, tracked as "mask"): the app's mask panel with its mask
 * materials; the cutout page hands it the canvas (CanvasMask).
 */
public class AdjustPanel extends MaskPanel {
}
