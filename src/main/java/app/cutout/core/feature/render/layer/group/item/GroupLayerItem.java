package app.cutout.core.feature.render.layer.group.item;

/** A group of layers on the cutout page. */
public class GroupLayerItem {
}
