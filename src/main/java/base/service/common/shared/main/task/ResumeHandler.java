package base.service.common.shared.main.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits for the home screen to come back after the splash was shown over it.
 */
public final class ResumeHandler {
    private static final List<Runnable> pending = new ArrayList<>();

    private ResumeHandler() {
    }

    /** Runs the waiting work once, in order. */
    public static void resume() {
        List<Runnable> tasks;
        synchronized (ResumeHandler.class) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
