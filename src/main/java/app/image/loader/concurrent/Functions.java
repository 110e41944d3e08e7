/*
 * Runs submitted tasks one at a time on a single background thread. submit wraps each Callable so
 * that any Throwable it raises is first passed to the handler and then rethrown.
 */
package app.image.loader.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A single-thread executor whose tasks' failures go to a handler instead of being lost.
 */
public class Functions {

    public interface ThrowableHandler {
        void handle(Throwable e);
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ThrowableHandler handler;

    public Functions(ThrowableHandler handler) {
        this.handler = handler;
    }

    public static Functions wrap(ThrowableHandler handler) {
        return new Functions(handler);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(() -> {
            try {
                return task.call();
            } catch (Throwable e) {
                handler.handle(e);
                // Rethrowing keeps the returned Future failing, so get still throws for the caller
                // as well as the handler having seen the error.
                throw e;
            }
        });
    }
}
