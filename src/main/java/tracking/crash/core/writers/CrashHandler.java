package tracking.crash.core.writers;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;

/** Writes the crash itself into the record: its stack and the app, session and time it belongs to. */
public class CrashHandler extends BaseHandler {

    /** What a report says about where it comes from. */
    public interface InfoProvider {
        String getChannelId();

        String getTimestamp();

        String getSessionId();

        String getAppVersion();
    }

    private final Context context;
    private final InfoProvider info;

    public CrashHandler(Context context, InfoProvider info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void handle(CrashContext crashContext, Thread thread, Throwable throwable) {
        CrashContext.Report report = crashContext.getReport();
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        report.putString("stack", stack.toString());
        report.putProp("package", context.getPackageName());
        report.putProp("channel", info.getChannelId());
        report.putProp("time", info.getTimestamp());
        report.putProp("session", info.getSessionId());
        report.putProp("version", info.getAppVersion());
        if (thread != null) {
            report.putProp("thread", thread.getName());
        }
    }
}
