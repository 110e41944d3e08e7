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

    /** A tap on the container's context area, handed the adjustments it shows. */
    void onContextClick(Object adjustments);

    /** A tap changed the select mode or the selected layer (null when none is selected). */
    void onSelectionChanged(int selectMode, Object layer);
}
