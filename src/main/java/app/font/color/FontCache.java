/*
 * Loads typefaces from a fonts folder under the app's files directory and keeps up to 16 of them
 * in one static LRU cache keyed by file name. The nested loader reads from and writes to that
 * shared cache, so every loader instance sees the same entries, and clearCache empties it for all
 * of them.
 */
package app.font.color;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

public final class FontCache {
    public static final FontFileLoader INSTANCE = new FontFileLoader();

    public static final LruCache<String, Typeface> cache = new LruCache<String, Typeface>(16);

    public static final LruCache<String, Typeface> getCache() {
        return cache;
    }

    public static final class FontFileLoader {
        public FontFileLoader() {
        }

        public final void clearCache() {
            FontCache.getCache().evictAll();
        }

        // Loads a font from the app's private fonts directory, caching it by file name
        public final Typeface load(Context context, String fileName) {
            Typeface typeface;

            if (TextUtils.isEmpty(fileName))
                return null;

            typeface = FontCache.getCache().get(fileName);
            if (typeface != null)
                return typeface;

            try {
                String fontPath = context.getFilesDir().getPath() + "/fonts/" + fileName;
                typeface = Typeface.createFromFile(fontPath);
            } catch (Exception e) {
                // A file that fails to load returns null and is not cached, so the next call tries
                // to read it again.
                return null;
            }

            FontCache.getCache().put(fileName, typeface);
            return typeface;
        }
    }
}
