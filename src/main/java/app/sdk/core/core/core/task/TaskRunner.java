package app.sdk.core.core.core.task;

/** Work handed to a page to run, now or on its thread. */
public final class TaskRunner {
    private TaskRunner() {
    }

    public interface Task extends Runnable {
    }
}
