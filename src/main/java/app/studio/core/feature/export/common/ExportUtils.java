package app.studio.core.feature.export.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a copy of an exported picture in the app's files. */
public final class ExportUtils {
    private ExportUtils() {
    }

    /** The copy's path, or null when it could not be written; opaque pictures are written as JPEG. */
    public static String saveFile(Context context, Bitmap bitmap, boolean opaque) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "export");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + (opaque ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(opaque ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
