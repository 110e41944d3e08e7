package app.photo.edit.ui.history.record;

import app.photo.edit.ui.render.RenderSnapshot;

/**
 * One state of an edit, restored as a whole by undo and redo.
 */
public class EditState {
    public RenderSnapshot editRendererBean;

    /**
     * The state the canvas snapshot shows. The snapshot's adjustments are copied, so later changes
     * on the canvas leave the state as it was.
     */
    public static EditState fromBitmap(RenderSnapshot snapshot) {
        EditState state = new EditState();
        state.editRendererBean = new RenderSnapshot(snapshot.bean.copy());
        return state;
    }
}
