package app.cutout.feature.studio.sticker.snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cutout.feature.studio.sticker.menu.ActivityRef;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.editor.photo.module.edit.snapshot.EventTracker;
import app.photo.edit.ui.history.record.EditState;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

/**
 * One entry of the sticker studio's undo history: the whole scene, the background element or one
 * layer, as they were when the entry was made.
 */
public class AppContext {
    public static final int TYPE_SCENE = 0;
    public static final int TYPE_BACKGROUND = 1;
    public static final int TYPE_LAYER = 2;

    public int type;
    /** The history's edit state when the entry was made. */
    public EditState bean;
    /** The background element (scene and background entries). */
    public EdgeState edge;
    /** The layers of a scene entry, or the one layer of a layer entry. */
    public List<EventTracker> trackers = new ArrayList<>();
    public String path;
    public int action;

    /**
     * Snapshots of the layers, each with the state of the page that edits it (null when no page
     * does). Layers that give no snapshot are skipped.
     */
    public static List<EventTracker> create(ActivityRef ref, Map<Layer, BasePage> pages, List<Layer> layers, StickerLayerController controller) {
        List<EventTracker> trackers = new ArrayList<>();
        if (layers == null) {
            return trackers;
        }
        for (Layer layer : layers) {
            BasePage page = pages.get(layer);
            PageState state = page == null ? null : page.getState();
            EventTracker tracker = layer instanceof LayerGroup
                    ? EventTracker.fromLayerGroup((LayerGroup) layer, state, controller)
                    : EventTracker.fromLayer(layer, state);
            if (tracker != null) {
                trackers.add(tracker);
            }
        }
        return trackers;
    }

    /**
     * The whole scene: every layer and a copy of the background element keyed by path.
     */
    public static AppContext forScene(ActivityRef ref, List<Layer> layers, StickerEditView3 view, String path, Map<Layer, BasePage> pages) {
        AppContext entry = of(ref, TYPE_SCENE);
        entry.path = path;
        entry.edge = view.getBackgroundTextElement(path);
        for (Layer layer : layers) {
            BasePage page = pages.get(layer);
            EventTracker tracker = EventTracker.fromLayer(layer, page == null ? null : page.getState());
            if (tracker != null) {
                entry.trackers.add(tracker);
            }
        }
        return entry;
    }

    public static AppContext ofEdge(ActivityRef ref, EdgeState edge) {
        AppContext entry = of(ref, TYPE_BACKGROUND);
        entry.edge = edge;
        return entry;
    }

    public static AppContext forLayer(ActivityRef ref, Layer layer, PageState menu, int action) {
        AppContext entry = of(ref, TYPE_LAYER);
        entry.action = action;
        EventTracker tracker = EventTracker.fromLayer(layer, menu);
        if (tracker != null) {
            entry.trackers.add(tracker);
        }
        return entry;
    }

    public static AppContext of(ActivityRef ref, int type) {
        AppContext entry = new AppContext();
        entry.type = type;
        entry.bean = ref.getEditBean();
        return entry;
    }
}
