package app.gallery.picture.model;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

/** Takes the picked paths together with their loaded thumbnails when the picker is done. */
public interface AdFormat {
    void show(Activity activity, List<String> paths, List<Bitmap> bitmaps);
}
