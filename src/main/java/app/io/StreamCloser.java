package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import app.io.util.StreamUtils;

/** Closes streams, ignoring a null one and any error on close. */
public final class StreamCloser {
    private StreamCloser() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Fills the whole buffer; a stream that ends first throws EOFException. */
    public static void readFully(InputStream in, byte[] buffer) throws IOException {
        StreamUtils.readFully(in, buffer, 0, buffer.length);
    }
}
