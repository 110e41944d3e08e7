package app.studio.core.feature.export;

import camera.focus.EdgeState;

/** How a background layer is exported: its element, with the name of the picture it shows. */
public class MaskParams extends EdgeState {
    public String name;
}
