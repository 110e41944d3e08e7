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

    /** A new file's path in the app's pictures folder, named by the time, with the given extension. */
    public static String createFile(Context context, String extension) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + extension).getPath();
    }

    /** Copies the source file to the target path; false when the source is missing or the copy fails. */
    public static boolean save(Context context, String source, String target) {
        File from = new File(source);
        if (!from.isFile()) return false;
        try {
            FilesKt.copyTo(from, new File(target), true, 8192);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
