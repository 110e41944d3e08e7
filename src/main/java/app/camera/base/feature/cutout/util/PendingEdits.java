package app.camera.base.feature.cutout.util;

import app.camera.base.feature.layers.EditableLayer;

/** The edit waiting to be finished: the layer and who edits it; clear() gives none. */
public class PendingEdits {
    public final EditableLayer layer;
    public final LayerListener listener;

    public PendingEdits(EditableLayer layer, LayerListener listener) {
        this.layer = layer;
        this.listener = listener;
    }

    public static PendingEdits register(EditableLayer layer, LayerListener listener) {
        return new PendingEdits(layer, listener);
    }

    public static PendingEdits clear() {
        return null;
    }
}
