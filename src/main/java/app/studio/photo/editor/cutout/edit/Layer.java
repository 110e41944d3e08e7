package app.studio.photo.editor.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The picture of a layer built from its source file. */
public final class Layer {
    private Layer() {
    }

    /** The picture at the path, or null when it can't be read. */
    public static Bitmap create(String source) {
        return source == null ? null : BitmapFactory.decodeFile(source);
    }
}
