/*
 * Lazily created singleton that forwards bitmap store, lookup and removal calls to BitmapCache. It
 * initialises the cache with the application context when first created, and swallows any
 * exception from that initialisation.
 */
package app.cutout.core.editor.panel.menu;

import android.graphics.Bitmap;

import com.bramerel.edit.free.CameraApp;

import app.cache4.BitmapCache;

public class ListUtils {

    public static ListUtils instance;

    public ListUtils() {
        try {
            BitmapCache.init(CameraApp.getGlobalContext());
        } catch (Exception e) {
        }
    }

    public static synchronized ListUtils getInstance() {
        if (instance == null) {
            synchronized (ListUtils.class) {
                if (instance == null) {
                    instance = new ListUtils();
                }
            }
        }

        return instance;
    }

    public void removeBitmap(String key) {
        // Null keys are ignored rather than passed to the cache.
        if (key == null) {
            return;
        }

        BitmapCache.remove(key);
    }

    public void putBitmapAsync(String key, Bitmap bitmap) {
        BitmapCache.putBitmapAsync(key, bitmap);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        BitmapCache.putBitmap(key, bitmap);
    }

    public boolean hasBitmap(String key) {
        return BitmapCache.contains(key);
    }

    public void clear() {
        BitmapCache.delete();
        // Dropping the instance makes the next getInstance call build a new one and run
        // BitmapCache.init again.
        instance = null;
    }

    public Bitmap getBitmap(String key) {
        return BitmapCache.getBitmap(key);
    }
}
