package util;

import bolts.Continuation;
import bolts.Task;

/**
 * A bolts continuation whose work is onComplete: it runs once the task before it has finished,
 * whatever its outcome.
 */
public abstract class DimenUtils implements Continuation {

    public abstract Object onComplete(Task completed) throws Exception;

    @Override
    public Object then(Task task) throws Exception {
        return onComplete(task);
    }
}
