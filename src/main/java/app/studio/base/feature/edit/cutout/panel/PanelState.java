package app.studio.base.feature.edit.cutout.panel;

/** The state of the cutout page's panel. */
public class PanelState {
}
