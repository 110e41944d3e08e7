/*
 * Keeps decoded bitmaps in one lazily created shared instance, keyed by resource name; the first
 * bitmap stored under a name stays.
 */
package app.graphics;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {

    public static BitmapCache myInstance;
    public HashMap<String, Bitmap> cache;

    public BitmapCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
    }

    public static BitmapCache getInstance() {
        if (myInstance == null) {
            myInstance = new BitmapCache();
        }
        return myInstance;
    }

    public Bitmap get(String resName) {
        return cache.get(resName);
    }

    /**
     * Ignores the call when the name already maps to a bitmap, so a later bitmap never replaces an
     * earlier one.
     */
    public void put(String resName, Bitmap b) {
        Bitmap bitmap = get(resName);
        if (bitmap == null) {
            cache.put(resName, b);
        }
    }
}
