package app.config3;

import android.util.LruCache;

/**
 * An LRU cache of byte arrays whose size is counted in bytes, up to maxSize.
 */
public class LengthLruCache extends LruCache<String, byte[]> {
    public LengthLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, byte[] value) {
        return value.length;
    }
}
