package app.patch.manager;

import bolts.Continuation;
import bolts.Task;

/** Steps for the patch module's bolts task chains. */
public final class TaskHelper {
    private TaskHelper() {
    }

    /** Runs when a task ends, whatever its outcome. */
    public abstract static class CompletionCallback implements Continuation {
        public abstract Object onComplete(Task finished);

        @Override
        public Object then(Task task) {
            return onComplete(task);
        }
    }
}
