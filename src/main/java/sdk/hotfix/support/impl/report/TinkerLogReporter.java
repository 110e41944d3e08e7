package sdk.hotfix.support.impl.report;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/** Tinker's log, written to the Android log while enabled. */
public final class TinkerLogReporter implements TinkerLog.TinkerLogImp {
    public static TinkerLogReporter instance;

    public boolean enabled;

    public static synchronized TinkerLogReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TinkerLogReporter();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        TinkerLog.setTinkerLogImp(this);
    }

    public void log(int priority, String tag, String format, Object... params) {
        if (enabled) {
            Log.println(priority, tag, params == null || params.length == 0 ? format : String.format(format, params));
        }
    }

    @Override
    public void v(String tag, String format, Object... params) {
        log(Log.VERBOSE, tag, format, params);
    }

    @Override
    public void i(String tag, String format, Object... params) {
        log(Log.INFO, tag, format, params);
    }

    @Override
    public void w(String tag, String format, Object... params) {
        log(Log.WARN, tag, format, params);
    }

    @Override
    public void d(String tag, String format, Object... params) {
        log(Log.DEBUG, tag, format, params);
    }

    @Override
    public void e(String tag, String format, Object... params) {
        log(Log.ERROR, tag, format, params);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        log(Log.ERROR, tag, format + '\n' + Log.getStackTraceString(tr), params);
    }
}
