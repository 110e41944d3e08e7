/*
 * Gives one close for any Closeable that does nothing on null, with typed wrappers for input,
 * reader and output that all hand over to it.
 */
package common.io.core.stream;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/** Closes streams and readers, ignoring a null one and any error on close. */
public final class StreamCloser {
    private StreamCloser() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Catching Exception also drops runtime errors from close, so callers get no sign that
        // closing failed.
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeStream(InputStream stream) {
        closeQuietly(stream);
    }

    public static void closeReader(Reader reader) {
        closeQuietly(reader);
    }

    public static void closeOutput(OutputStream stream) {
        closeQuietly(stream);
    }
}
