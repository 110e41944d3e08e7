package core.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor that report and cache housekeeping runs on. */
public final class ReportInfo {
    public static final ExecutorService executors = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "report");
        thread.setDaemon(true);
        return thread;
    });

    private ReportInfo() {
    }
}
