package app.photo.editor.feature.layer.model;

import android.graphics.Bitmap;

/**
 * One picture layer of the photo editor: the file it was made from and the bitmap it shows.
 */
public class Layer {

    /** Where a layer's picture came from. */
    public static class Source {
        public String path;

        public Source(String path) {
            this.path = path;
        }
    }

    private final Source source;
    private final Bitmap bitmap;

    public Layer(Source source, Bitmap bitmap) {
        this.source = source;
        this.bitmap = bitmap;
    }

    public Source getSource() {
        return source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
