package app.cutout.core.feature.render.layer.item;

/** A layer on the cutout page. */
public class LayerItem {
}
