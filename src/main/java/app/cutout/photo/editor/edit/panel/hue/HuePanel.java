package app.cutout.photo.editor.edit.panel.hue;

import filter.ui.panel.FilterPanelFragment;

/**
 * The cutout menu's filter page (22021, tracked as "filter"): the app's filter panel; the cutout
 * page hands it the canvas (CanvasFilter).
 */
public class HuePanel extends FilterPanelFragment {
}
