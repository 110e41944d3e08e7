/*
 * Records a background change on an edit reference as a before/after pair of template data, tagged
 * by an integer kind. Each factory first stores a build of the reference's current data in prev,
 * then swaps the reference's data, so prev always reflects the state before the change.
 */
package app.studio.design.editor.template.model.diff;

import app.studio.design.editor.background.Background;
import app.studio.design.editor.template.edit.ActivityRef;
import app.studio.design.editor.template.model.TemplateData;

public class AppContext {
    public TemplateData prev, next;
    public int kind;

    public AppContext() {
        this.kind = 0;
    }

    /**
     * Identical to replace except that it tags the record with kind 3 instead of 0.
     */
    public static AppContext set(ActivityRef editRef, Background eventTracker) {
        AppContext sm = new AppContext();
        sm.kind = 3;
        sm.prev = editRef.current.build();
        sm.next = TemplateData.of(eventTracker);
        // The reference receives the result of next.build() rather than next itself.
        editRef.current = sm.next.build();
        return sm;
    }

    public static AppContext replace(ActivityRef editRef, Background newState) {
        AppContext sm = new AppContext();
        sm.kind = 0;
        sm.prev = editRef.current.build();
        sm.next = TemplateData.of(newState);
        editRef.current = sm.next.build();
        return sm;
    }

    // Resets the current data; the new state is left unset
    public static AppContext clear(ActivityRef editRef) {
        // Kind 2 marks a clear; next stays null, so toString prints "new=null".
        AppContext sm = new AppContext();
        sm.kind = 2;
        sm.prev = editRef.current.build();
        editRef.current = TemplateData.empty();
        return sm;
    }

    @Override
    public String toString() {
        return "(" + "\n NodeBackground:" + "\n    old=" + prev + "\n    new=" + next + ')';
    }
}
