/*
 * Abstract base for log sinks. log first checks the enabled flag and whether the record's level
 * passes this logger's own level through Layer.Levels.isLoggable, and only then hands the record
 * to the subclass's write. Level and enabled are volatile, so changes made from another thread are
 * seen by later log calls without locking.
 */
package app.log;

public abstract class BaseLogger {
    // 日志级别
    public volatile int  level   = Log.DEFAULT_LEVEL;
    // 日志开关
    public volatile boolean enabled = true;

    public Sticker framePerSecond = Sticker.DEFAULT_STICKER;

    public BaseLogger() {
        this(Log.DEFAULT_LEVEL, true, Sticker.DEFAULT_STICKER);
    }

    /**
     * Goes through the setters, so a subclass that overrides setLevel, setEnabled or
     * setAttemptCount also sees the constructor's values.
     */
    public BaseLogger(final int level, final boolean enabled, final Sticker debugModel) {
        setLevel(level);
        setEnabled(enabled);
        setAttemptCount(debugModel);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Sticker getAttemptCount() {
        return framePerSecond;
    }

    public void setAttemptCount(final Sticker attemptCount) {
        this.framePerSecond = attemptCount;
    }
    // 打印日志
    public void log(final int level, final Thread thread, final long date, final String tag, final String msg,
                    final Throwable th) {
        // Returns before write when disabled or filtered out, so write implementations never
        // receive those records.
        if (!isEnabled() || !Layer.Levels.isLoggable(this.level,level)) {
            return;
        }
        write(level, thread, date, tag, msg, th);
    }

    // set level
    public void setLevel(final int level) {
        this.level = level;
    }

    // set enabled
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    // write to
    public abstract void write(final int level, final Thread thread, final long date, final String tag,
                                  final String msg, final Throwable th);
}
