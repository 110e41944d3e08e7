package app.camera.core.ui.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import valrirel.StickerEditView3;
import app.camera.studio.feature.resource.data.model.context.AppContext;

/** The renderers that CaptureController loaded onto a cutout page's canvas, in load order. */
public class CaptureEdits {
    public final List<EditRendererBean> edits = new ArrayList<>();
    public final List<AppContext> layers = new ArrayList<>();
    public boolean enabled = true;
    public boolean pending;

    public int getCount() {
        return edits.size();
    }

    /** The renderer joins the canvas, which takes the given edit mode; done runs after. */
    public void loadEdit(EditRendererBean renderer, StickerEditView3 editView, int editMode, Runnable done) {
        edits.add(renderer);
        editView.setEditMode(editMode);
        done.run();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A load ended; the edits wait to be applied. */
    public void setPendingState() {
        pending = true;
    }

    /** Edits and picked layers together. */
    public int count() {
        return edits.size() + layers.size();
    }

    /** The picked source joins the canvas like a loaded edit. */
    public void addLayer(AppContext layer, StickerEditView3 editView, int editMode, Runnable done) {
        layers.add(layer);
        editView.setEditMode(editMode);
        done.run();
    }
}
