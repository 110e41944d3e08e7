package app.info.events;

import android.os.Bundle;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Executors and the scheduler that network reporting starts through. */
public final class ReportInfo {
    private ReportInfo() {
    }

    public static final class GlUtilsKt {
        private GlUtilsKt() {
        }

        public static final class TaskExecutors {
            public static final Executor executor = Task.BACKGROUND_EXECUTOR;

            private TaskExecutors() {
            }
        }

        /** Records the connections noted before start, then sends the start event of the app info class. */
        public static final class EventReporter {
            private static final EventReporter scheduler = new EventReporter();
            public final List<ActivityTracker.EditRendererBean> connections = new ArrayList<>();
            private String info;

            public static EventReporter getScheduler() {
                return scheduler;
            }

            public synchronized void recordConnect(ActivityTracker.EditRendererBean connection) {
                connections.add(connection);
            }

            public synchronized void startInfo(String name) {
                info = name;
            }

            public synchronized void finish(Bundle bundle) {
                app.report.EventReporter.getInstance().sendEvent(info, 0, bundle, 0, 0, System.currentTimeMillis(),
                        false, false, null, null);
            }
        }
    }
}
