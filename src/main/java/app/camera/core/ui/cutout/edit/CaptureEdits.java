package app.camera.core.ui.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import valrirel.StickerEditView3;

/** The renderers that CaptureController loaded onto a cutout page's canvas, in load order. */
public class CaptureEdits {
    public final List<EditRendererBean> edits = new ArrayList<>();

    public int getCount() {
        return edits.size();
    }

    /** The renderer joins the canvas, which takes the given edit mode; done runs after. */
    public void loadEdit(EditRendererBean renderer, StickerEditView3 editView, int editMode, Runnable done) {
        edits.add(renderer);
        editView.setEditMode(editMode);
        done.run();
    }
}
