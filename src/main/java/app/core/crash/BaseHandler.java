package app.core.crash;

/**
 * One step of the crash handling that the crash config holds. When a crash comes in, each handler may first
 * take it ({@link #handle(Thread, Throwable)} answering HANDLED: the app goes on); otherwise every handler adds
 * what it knows to the crash record ({@link #write}: {@link #handle(CrashContext, Thread, Throwable)}, {@link #dump}),
 * is told of the crash ({@link #onCrash}) and closes what it keeps open ({@link #finishCrashActivity()}).
 */
public abstract class BaseHandler {

    public enum HandlerResult {
        HANDLED,
        UNHANDLED
    }

    public HandlerResult handle(Thread thread, Throwable throwable) {
        return HandlerResult.UNHANDLED;
    }

    public void handle(CrashContext context, Thread thread, Throwable throwable) {
    }

    public void dump(CrashContext context, Thread thread, Throwable throwable) {
    }

    /** Adds what this handler knows to the crash record. */
    public void write(CrashContext context, Thread thread, Throwable throwable) {
        handle(context, thread, throwable);
        dump(context, thread, throwable);
    }

    public void onCrash(CrashContext context, Thread thread, Throwable throwable) {
    }

    public void finishCrashActivity() {
    }
}
