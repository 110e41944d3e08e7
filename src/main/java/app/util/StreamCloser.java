package app.util;

import java.io.File;
import java.io.IOException;

/** What the crash handler writes with its reports: the kind of report, its content line and its files. */
public final class StreamCloser {

    /** Where a report comes from: an uncaught Java crash, a native crash, or a crash the app caught itself. */
    public enum ReportType {
        JAVA,
        NATIVE,
        BACKGROUND
    }

    private StreamCloser() {
    }

    /** The report's content line: the app's package and the kind of report. */
    public static String buildContent(String packageName, ReportType type) {
        return packageName + ":" + type.name().toLowerCase();
    }

    public static void write(byte[] data, File file) throws IOException {
        app.io.StreamCloser.writeFile(data, file);
    }
}
