package app.camera.common.feature.cutout.menu;

import app.camera.common.feature.cutout.edit.panel.PanelDecoder;

/** The cutout menu of the camera's edit page, with its panel's decoder. */
public class CutoutMenuHost {
    public PanelDecoder decoder;

    /** The panel's decoder, or null when the panel decoded nothing. */
    public PanelDecoder getDecoder() {
        return decoder;
    }
}
