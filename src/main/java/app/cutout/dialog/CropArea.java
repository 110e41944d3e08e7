package app.cutout.dialog;

import android.graphics.Bitmap;

/**
 * An area cut out of a picture: its id, key and name, and the bitmap it holds.
 */
public class CropArea {
    public String id;
    public String key;
    public String name;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
