package app.studio.camera.feature.cutout.menu;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** The pictures of the cutout page, kept by the id of their area. */
public final class ListUtils {
    private static final ListUtils instance = new ListUtils();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static ListUtils nextInstance() {
        return instance;
    }

    public void setBitmap(String id, Bitmap bitmap) {
        bitmaps.put(id, bitmap);
    }

    public Bitmap getBitmap(String id) {
        return bitmaps.get(id);
    }
}
