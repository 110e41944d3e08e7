package app.studio.photo.feature.cutout.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.studio.photo.feature.cutout.edit.EditTracker;
import camera.focus.EdgeState;

/** The cutout page's style menu: the chosen style, its name, and the layers added through it. */
public class MenuHelper {
    public EdgeState selected;
    public String selectedName;
    public final List<EdgeState> layers = new ArrayList<>();

    public void selectStyle(EdgeState state) {
        selected = state;
    }

    /** Chooses the style of the undo (or redo) side of the change and tracks it. */
    public void applyStyle(EdgeState state, boolean undo, EditTracker tracker, Map<String, String> styles) {
        EdgeState side = undo ? state.secondary : state.primary;
        selected = side != null ? side : state;
        selectedName = styles.get(selected.key);
        tracker.record(selected);
    }

    /** Adds the layer (undo) or takes it away (redo of a removal) and tracks it. */
    public void addLayer(EdgeState state, boolean undo, EditTracker tracker, Map<String, String> styles) {
        if (undo) {
            layers.add(state);
        } else {
            layers.remove(state);
        }
        tracker.record(state);
    }
}
