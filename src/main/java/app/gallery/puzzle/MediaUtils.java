package app.gallery.puzzle;

import java.io.File;
import java.util.Locale;

/** Tells picture files from other media by their name. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** True for a path ending in a picture extension (jpg, jpeg, png, webp, bmp, heic). */
    public static boolean isImageFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || lower.endsWith(".heic");
    }

    /** True when path names a file that is on disk. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
