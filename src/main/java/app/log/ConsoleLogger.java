package app.log;

/** Writes the SDK log to the system log. */
public final class ConsoleLogger extends BaseLogger {
    public static final ConsoleLogger consoleLogger = new ConsoleLogger();

    @Override
    public void write(int level, Thread thread, long date, String tag, String msg, Throwable th) {
        int priority;
        switch (level) {
            case 1: priority = android.util.Log.VERBOSE; break;
            case 2: priority = android.util.Log.DEBUG; break;
            case 4: priority = android.util.Log.INFO; break;
            case 8: priority = android.util.Log.WARN; break;
            case 16: priority = android.util.Log.ERROR; break;
            default: priority = android.util.Log.ASSERT; break;
        }
        android.util.Log.println(priority, tag, th == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(th));
    }
}
