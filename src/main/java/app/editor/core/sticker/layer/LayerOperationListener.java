package app.editor.core.sticker.layer;

/**
 * Told by the sticker container's touch handlers what the user did to the layer group under the
 * finger; the group is the container's own layer type.
 */
public interface LayerOperationListener {

    void onLayerGroupTouched(Object group);

    void onRotate(Object group);

    void onCopy(Object group);

    void onDelete(Object group);

    void onDraw(Object group);

    void onUp(Object group);
}
