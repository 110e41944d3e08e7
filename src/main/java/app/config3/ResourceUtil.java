package app.config3;

import android.database.Cursor;

import java.io.Closeable;

/** Closes streams and cursors, ignoring a null one and any error on close. */
public final class ResourceUtil {
    private ResourceUtil() {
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

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }
}
