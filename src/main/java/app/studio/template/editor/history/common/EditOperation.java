package app.studio.template.editor.history.common;

import app.studio.template.editor.history.common.record.OperationRecord;
import camera.focus.EdgeState;

/** One step of the template editor's history; type 101 is a change of the picture. */
public class EditOperation {
    public final int type;
    public final OperationRecord record;

    public EditOperation(int type, OperationRecord record) {
        this.type = type;
        this.record = record;
    }

    /** A picture change from the history's current snapshot to the picture the layer info holds now. */
    public static EditOperation create(EditHistory history, EdgeState info) {
        return new EditOperation(101, new OperationRecord(history.state, new ImageSnapshot(info.bitmap, info)));
    }
}
