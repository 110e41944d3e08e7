package app.studio.photo.feature.cutout.edit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.edit.layer.EditLayer;
import app.studio.photo.feature.cutout.snapshot.AppContext;
import app.tile.snapshot.ImageTaskHelper;
import camera.focus.EdgeState;

/**
 * The cutout page's base: the edit layer and its styles (by key), the page's layers, the tracker
 * of changes not yet recorded, the state the layer is bound to and the last edit applied.
 */
public abstract class AppConfig<P> {
    public P operation;
    public final EditTracker tracker = new EditTracker();
    public final Map<String, String> styles = new HashMap<>();
    public EditLayer editLayer = new EditLayer();
    public final StickerHelper stickerHelper = new StickerHelper();
    public ImageTaskHelper boundState;
    public AppContext lastEvent;
    /** Told when the preview should be drawn again. */
    public Runnable previewListener;

    public void bindLayer(ImageTaskHelper state) {
        boundState = state;
    }

    public void onTemplateEvent(AppContext event) {
        lastEvent = event;
    }

    /** Binds the layer to the state and puts each edge state on the layer of its kind. */
    public void applyLayer(ImageTaskHelper state, List<EdgeState> edges) {
        bindLayer(state);
        if (edges == null) {
            return;
        }
        for (EdgeState edge : edges) {
            Layer layer = stickerHelper.findLayer(edge.type);
            if (layer != null) {
                stickerHelper.attachLayer(layer, edge);
            }
        }
    }

    public void refreshPreview() {
        if (previewListener != null) {
            previewListener.run();
        }
    }
}
