/*
 * Wraps an androidx LruCache of bitmaps whose capacity is counted in bytes; put, get and remove do
 * nothing once clear has dropped the cache.
 */
package app.cache4;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class MemoryCache {
    public LruCache<String, Bitmap> lruCache;

    public MemoryCache(){
        // One eighth of the maximum heap in MB; a 256 MB heap gives 32.
        this((int) (Runtime.getRuntime().maxMemory()/1024/1024/8));
    }

    //maxSize单位mb
    public MemoryCache(int maxSize){
        lruCache = new MemoryLruCache((maxSize * 1024 * 1024));
    }

    public Bitmap put(String url,Bitmap bitmap){
        // An existing entry is kept and returned rather than replaced; null bitmaps are skipped
        // because LruCache rejects null values.
        Bitmap bmp = get(url);
        if(bmp ==null && lruCache!=null && bitmap!=null){
            bmp = lruCache.put(url,bitmap);
        }
        return bmp;
    }

    public Bitmap get(String url) {
        if(lruCache!=null){
            return lruCache.get(url);
        }
        return null;
    }

    public void remove(String url){
        if(lruCache!=null){
            lruCache.remove(url);
        }
    }

    public boolean contains(String url){
        // This reads lruCache without a null check, so it must not be called after clear.
        return lruCache.get(url)!=null;
    }

    public void clear(){
        try{
            if((lruCache!=null && lruCache.size()>0)){
                lruCache.evictAll();
            }
        }catch(Exception e){}
        lruCache = null;
    }

    private class MemoryLruCache extends LruCache<String, Bitmap> {

        public MemoryLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            int bitmapSize = value.getByteCount();
            // Each entry counts as at least 1, so zero-byte bitmaps still take space.
            return bitmapSize == 0 ? 1 : bitmapSize;
        }
    }
}
