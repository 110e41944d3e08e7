package app2.AppHolder.handler;

import app.cache.FileCache;

/**
 * One handler of the crash handler's config. On a crash each handler first says what should become of the
 * process ({@link #process}), then adds what it knows to the crash record ({@link #collect}); once the report is
 * out, each writes out what it still holds ({@link #flush}).
 */
public abstract class BaseHandler {

    /** What the process does after a crash: end now, end once the report is out, or go on. */
    public enum HandlerResult {
        KILL,
        KILL_DELAYED,
        CONTINUE
    }

    public HandlerResult process(Thread thread, Throwable throwable) {
        return HandlerResult.KILL_DELAYED;
    }

    public void collect(FileCache fileCache, Thread thread, Throwable throwable) {
    }

    public void flush() {
    }
}
