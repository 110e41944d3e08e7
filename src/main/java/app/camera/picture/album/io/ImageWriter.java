/*
 * Saves a bitmap to a path as a JPEG at the given quality, first creating any missing parent
 * folders. When asked, and only after the write succeeds, it broadcasts a media-scanner request
 * for the new file.
 */
package app.camera.picture.album.io;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a bitmap as a JPEG file and, when asked, tells the media scanner about it. */
public final class ImageWriter {

    private ImageWriter() {
    }

    /**
     * Returns false when the file cannot be opened or written, or when compress reports failure.
     * In those cases no scan is requested. A false return can still leave a file at the path.
     */
    public static boolean save(Context context, Bitmap bitmap, String path, boolean scan, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Try-with-resources closes the stream before the scan broadcast, so the scanner sees the
        // whole file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        if (scan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }
}
