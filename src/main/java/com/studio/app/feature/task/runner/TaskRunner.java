package com.studio.app.feature.task.runner;

/** Runs a page's save work. */
public final class TaskRunner {
    private TaskRunner() {
    }

    /** One piece of work. */
    public interface Task {
        void run();
    }
}
