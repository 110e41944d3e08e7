package app.studio.template.editor.history.common;

import java.util.ArrayList;
import java.util.List;

/** The template editor's undo/redo steps, oldest first, and the snapshot the canvas shows now. */
public class EditHistory {
    public final List<EditOperation> steps = new ArrayList<>();
    /** How many steps are applied: steps[0..applied) are done, the rest were undone. */
    public int applied;
    public ImageSnapshot state;

    /** Adds a step after the applied ones; undone steps are dropped. */
    public void push(EditOperation operation) {
        while (steps.size() > applied) {
            steps.remove(steps.size() - 1);
        }
        steps.add(operation);
        applied = steps.size();
        state = operation.record.after;
    }

    public boolean canGoPrev() {
        return applied > 0;
    }

    public boolean canGoNext() {
        return applied < steps.size();
    }

    /** The step to undo, or null when none is applied. */
    public EditOperation undo() {
        return canGoPrev() ? steps.get(--applied) : null;
    }

    /** The step to redo, or null when none was undone. */
    public EditOperation redo() {
        return canGoNext() ? steps.get(applied++) : null;
    }
}
