package app.photo.edit.ui.history.record;

import app.cutout.menu.NavigationHistory;
import app.photo.edit.ui.history.record.adjust.AdjustRecord;
import app.photo.edit.ui.render.RenderSnapshot;

/**
 * One step of the edit history.
 */
public class RenderItem {
    /** An adjustment step. */
    public static final int TYPE_ADJUST = 101;

    public int type;
    public AdjustRecord adjustments;

    /**
     * The adjustment step from the history's current state to the state the snapshot shows.
     */
    public static RenderItem copyOf(NavigationHistory history, RenderSnapshot snapshot) {
        RenderItem item = new RenderItem();
        item.type = TYPE_ADJUST;
        item.adjustments = new AdjustRecord();
        item.adjustments.redoBean = history.bean;
        item.adjustments.undoBean = EditState.fromBitmap(snapshot);
        return item;
    }
}
