package app.download3;

import java.io.Closeable;
import java.io.IOException;

/** Closing the streams and files of a download without failing it. */
public final class CodeTable {
    private CodeTable() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
