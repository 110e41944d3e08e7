package core.report.event;

import android.os.Bundle;

import app.channel.AppInfo;

/** Hands out the reporter that logs the app's events. */
public final class EventReporterProxy {

    /** Reports one event by its code with its values. */
    public interface Reporter {
        void report(int code, Bundle bundle);
    }

    private static final Reporter REPORTER = (code, bundle) -> AppInfo.report("market", code, bundle);

    private EventReporterProxy() {
    }

    public static Reporter getProxy() {
        return REPORTER;
    }
}
