package core.common;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/** A pool of worker threads named by one prefix, and the coroutine dispatcher that runs on it. */
public final class Scope {
    public final ExecutorService executor;
    public final CoroutineDispatcher dispatcher;

    public Scope(ExecutorService executor) {
        this.executor = executor;
        this.dispatcher = ExecutorsKt.from(executor);
    }

    public CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }
}
