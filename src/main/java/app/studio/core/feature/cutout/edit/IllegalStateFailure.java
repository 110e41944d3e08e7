package app.studio.core.feature.cutout.edit;

import java.util.List;

import app.drawing.layers.LayerGroup;
import app.edit.layer.EditLayer;

/**
 * The template cut the page works on: its kind (1 for a single-layer template), its layers and
 * the template layer.
 */
public class IllegalStateFailure {
    public int type;
    public List<LayerGroup> layers;
    public EditLayer layer;
}
