package app.photo.edit.ui.render.record;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtils;
import app.camera.order.MediaFiles;

/**
 * Writes the editor's preview picture into the image cache.
 */
public class PreviewSaver {

    /**
     * Saves the bitmap as a new cache file, PNG or JPEG, and returns its path; null when there is no
     * cache folder to write to.
     */
    public static String saveFileFromPath(Context context, Bitmap bitmap, boolean isPng) {
        String path = MediaFiles.getCacheImagePath(context, isPng ? ".png" : ".jpg");
        if (path == null) {
            return null;
        }
        BitmapUtils.saveBitmapToFile(context, bitmap, path, 100);
        return path;
    }
}
