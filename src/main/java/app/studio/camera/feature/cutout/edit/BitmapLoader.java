package app.studio.camera.feature.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes the picture at a path; null when it cannot be read. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap load(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
