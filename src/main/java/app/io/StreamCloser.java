package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.config3.FileUtils;
import app.io.util.StreamUtils;

/** Stream and file helpers: closing streams (ignoring a null one and any error on close), reading and writing files. */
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

    /** The timestamp in a report file's name: what follows the last '_', up to the extension. */
    public static String extractTimestamp(String name) {
        String stamp = name.substring(name.lastIndexOf('_') + 1);
        int dot = stamp.indexOf('.');
        return dot < 0 ? stamp : stamp.substring(0, dot);
    }

    /** The file's text, or null when it cannot be read. */
    public static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return FileUtils.readText(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static void writeFile(byte[] data, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            close(out);
        }
    }
}
