package app.studio.core.feature.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.Renderer;
import camera.focus.EdgeState;

/**
 * The elements a cutout page's layer edits confirmed, in the order saved; an item is reopened
 * from them into an edit.
 */
public class LayerEditStore {
    public final List<EdgeState> saved = new ArrayList<>();

    public LayerEditStore open() {
        return this;
    }

    public void save(EdgeState element) {
        if (element != null) {
            saved.add(element.copy());
        }
    }

    /**
     * Binds the element saved for the item (its id, or failing that its index in the saved list)
     * to the edit; an item with nothing saved binds nothing.
     */
    public void open(String itemId, int index, Renderer renderer) {
        EdgeState element = null;
        for (EdgeState state : saved) {
            if (itemId != null && itemId.equals(state.key)) {
                element = state;
            }
        }
        if (element == null && index >= 0 && index < saved.size()) {
            element = saved.get(index);
        }
        if (element != null) {
            renderer.bind(element.copy());
        }
    }
}
