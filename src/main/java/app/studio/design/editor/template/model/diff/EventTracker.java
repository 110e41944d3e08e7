/*
 * Captures a layer change as an integer kind with before and after layer snapshots, built either
 * from an edit reference and a layer or from a click throttle and a sticker. Both factories return
 * null when a needed snapshot cannot be obtained, so callers must check the result.
 */
package app.studio.design.editor.template.model.diff;

import app.core.workspace.Workspace;
import app.studio.design.editor.drawing.layers.Layer;
import app.studio.design.editor.drawing.layers.Sticker;
import app.studio.design.editor.template.edit.ActivityRef;
import app.studio.design.editor.template.edit.ClickThrottle;
import app.studio.design.editor.template.model.LayerSnapshot;

public class EventTracker {

    public int kind;

    public LayerSnapshot
            prev, next;


    public static EventTracker create(ActivityRef editRef,
                                      Layer glayer,
                                      Workspace state,
                                      int exactindex) {
        EventTracker hb = new EventTracker();

        // The kind is also the switch key that decides which snapshots get filled.
        hb.kind = exactindex;

        // Kinds other than 0, 1 and 2 carry no snapshots
        switch (exactindex) {
            // Kinds 1 and 2 record only prev, bound from the layer; next stays null.
            case 1:
            case 2:
                hb.prev = LayerSnapshot.bind(glayer, state);
                if (hb.prev == null) return null;
                break;

            case 0:
                // Kind 0 resolves the edit reference's snapshot first and returns null if none
                // exists; its build becomes next, and only then is prev bound from the layer.
                LayerSnapshot snapshot = editRef.resolve(state);
                if (snapshot == null) return null;

                hb.next = snapshot.build();

                hb.prev = LayerSnapshot.bind(glayer, state);
                if (hb.prev == null) return null;

                break;
        }

        return hb;
    }

    /**
     * Accepts any kind without checking it and fills only prev, bound with the throttle, so next
     * is always null here.
     */
    public static EventTracker createFromClick(ClickThrottle edit,
                                               Sticker gl,
                                               Workspace state,
                                               int kind) {
        EventTracker hb = new EventTracker();

        hb.kind = kind;
        hb.prev = LayerSnapshot.bind(gl, state, edit);
        if (hb.prev == null) return null;

        return hb;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
