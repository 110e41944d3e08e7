package app.camera.common.feature.template;

import camera.focus.EdgeState;

/** A layer of a cutout template: its element (kind 1: the main cutout). */
public class TemplateLayer {
    public EdgeState info;
}
