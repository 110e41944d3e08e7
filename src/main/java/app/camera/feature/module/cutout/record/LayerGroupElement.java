package app.camera.feature.module.cutout.record;

import app.camera.feature.module.element.LayerElement;

/** One layer group of a template: its id and element. */
public class LayerGroupElement {
    public String id;
    public LayerElement element;
}
