package app.camera.studio.module.cutout.history;

import java.util.ArrayList;
import java.util.List;

/** The page's history steps, oldest first, with the position of the step in place. */
public class HistoryStack {
    public final List<AppContext> steps = new ArrayList<>();
    public int index = -1;

    /** Adds a step after the one in place; steps that were undone past it are dropped. */
    public void push(AppContext step) {
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(step);
        index = steps.size() - 1;
    }

    /** The step before the one in place, or null at the oldest. */
    public AppContext undoStep() {
        if (index <= 0) {
            return null;
        }
        index--;
        return steps.get(index);
    }

    /** The step after the one in place, or null at the newest. */
    public AppContext redoStep() {
        if (index >= steps.size() - 1) {
            return null;
        }
        index++;
        return steps.get(index);
    }
}
