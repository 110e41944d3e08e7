package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the update toasts' work on the main thread, where toasts can be shown.
 */
public class TaskExecutor {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(final Callable callable) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
