package app.studio.design.editor.template.model;

import app.core.workspace.Workspace;
import app.studio.design.editor.drawing.layers.Layer;
import app.studio.design.editor.drawing.layers.Sticker;
import app.studio.design.editor.template.edit.ClickThrottle;

/**
 * A layer and its place in the workspace at the time it was taken.
 */
public class LayerSnapshot {
    public Layer layer;
    public int index;
    public ClickThrottle edit;

    /** Null when the layer is not in the workspace. */
    public static LayerSnapshot bind(Layer layer, Workspace state) {
        int index = state.layers.indexOf(layer);
        if (layer == null || index < 0) {
            return null;
        }
        LayerSnapshot snapshot = new LayerSnapshot();
        snapshot.layer = layer;
        snapshot.index = index;
        return snapshot;
    }

    public static LayerSnapshot bind(Sticker sticker, Workspace state, ClickThrottle edit) {
        LayerSnapshot snapshot = bind(sticker, state);
        if (snapshot != null) {
            snapshot.edit = edit;
        }
        return snapshot;
    }

    public LayerSnapshot build() {
        LayerSnapshot snapshot = new LayerSnapshot();
        snapshot.layer = layer;
        snapshot.index = index;
        snapshot.edit = edit;
        return snapshot;
    }

    @Override
    public String toString() {
        return "{layer=" + (layer == null ? null : layer.id) + ", index=" + index + "}";
    }
}
