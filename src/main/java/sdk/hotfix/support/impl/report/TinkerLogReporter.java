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

    public static String format(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    @Override
    public void v(String tag, String format, Object... params) {
        if (enabled) Log.v(tag, format(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        if (enabled) Log.i(tag, format(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        if (enabled) Log.w(tag, format(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        if (enabled) Log.d(tag, format(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        if (enabled) Log.e(tag, format(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        if (enabled) Log.e(tag, format(format, params), tr);
    }
}
