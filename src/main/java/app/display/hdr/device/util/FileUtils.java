package app.display.hdr.device.util;

import android.content.Context;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Text files kept by name in the app's cache folder (the template lists' offline copies). */
public final class FileUtils {

    private FileUtils() {
    }

    /** Writes text to the named file, replacing it; a failed write leaves no complete file. */
    public static void writeFile(Context context, String text, String name) {
        File file = new File(context.getCacheDir(), name);
        try {
            FilesKt.writeText(file, text, Charsets.UTF_8);
        } catch (Exception e) {
            file.delete();
        }
    }

    /** The text of the named file, or null when there is none, it can't be read or it is longer than maxBytes. */
    public static String readFile(Context context, String name, long maxBytes) {
        File file = new File(context.getCacheDir(), name);
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        try {
            return FilesKt.readText(file, Charsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteFile(Context context, String name) {
        new File(context.getCacheDir(), name).delete();
    }
}
