/*
 * Two-level bitmap cache keyed by URL, held entirely in static fields, with a memory cache in
 * front of a disk cache. init stores the Context and builds both caches; until then, and again
 * after delete, the put, get and remove methods do nothing because they require both caches to be
 * non-null. Reads fall through from memory to disk and copy disk hits back into memory.
 */
package app.cache4;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class BitmapCache {
    public static   MemoryCache memoryCache;
    public static Context context;
    public static String diskCacheName = "cut_cache";
    /**
     * These sizes are read only when the caches are built, so changes must be made before init or
     * initCaches runs.
     */
    public static int memoryCacheSizeMb = 64; //内存缓存
    public static int diskCacheSizeMb = 1024; //本地缓存
    public static  DiskCache diskCache;

    public static void init(Context context){
        BitmapCache.context = context;
        initCaches();
    }

    public static void initCaches(){
        initDiskCache();
        initMemoryCache();
    }

    public static void initMemoryCache(){
        if(memoryCacheSizeMb >0){
            memoryCache = new MemoryCache(memoryCacheSizeMb);
        }else{
            memoryCache = new MemoryCache();
        }
    }

    public static void initDiskCache(){
        if(diskCacheSizeMb>0 && !TextUtils.isEmpty(diskCacheName)) {
            // The megabyte-to-byte product is int arithmetic: 1024 MB gives 1073741824 bytes,
            // while 2048 MB or more overflows.
            diskCache = new DiskCache(context ,diskCacheName , diskCacheSizeMb * 1024 *1024);
        }else if(diskCacheSizeMb>0){
            diskCache = new DiskCache(context ,diskCacheSizeMb * 1024 *1024);
        }else if(!TextUtils.isEmpty(diskCacheName)){
            diskCache = new DiskCache(context, diskCacheName);
        }else{
            diskCache = new DiskCache(context);
        }
    }


    /**
     * The memory entry is stored on the calling thread, while the PNG disk write runs on a Bolts
     * background thread; the UI-thread continuation discards the write's result.
     */
    public static void putBitmapAsync(String url, Bitmap bitmap){
        if(memoryCache!=null && diskCache!=null){
            memoryCache.put(url,bitmap);
            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    if(diskCache.putBitmap(url,bitmap)){
                        return true;
                    }
                    return false;
                }
            }).continueWith(new Continuation<Boolean,Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * The disk compression and write happen on the calling thread.
     */
    public static void putBitmap(String url, Bitmap bitmap){
        if(memoryCache!=null && diskCache!=null){
            memoryCache.put(url,bitmap);
             diskCache.putBitmap(url,bitmap);
        }
    }

    public static Bitmap getBitmap(String url){
        if(url == null){
            return null;
        }

        Bitmap bitmap = null;
        if(memoryCache!=null && diskCache!=null){
            bitmap = memoryCache.get(url);
            if(bitmap==null){
                bitmap = diskCache.getBitmap(url);
                if(bitmap!=null){
                    memoryCache.put(url,bitmap);
                }
            }else if(bitmap.isRecycled()){
                 bitmap = diskCache.getBitmap(url);
                if(bitmap!=null){
                    memoryCache.put(url,bitmap);
                }
            }
        }
        return bitmap;
    }

    public static boolean contains(String url){
        return (memoryCache!=null && memoryCache.contains(url)) || (diskCache!=null && diskCache.contains(url));
    }

    /**
     * Clears memory, deletes the disk cache, then nulls both fields; init or initCaches must run
     * again before caching resumes.
     */
    public static void delete(){

        if(memoryCache!=null && diskCache!=null){
            memoryCache.clear();
            diskCache.delete();
        }
        memoryCache = null;
        diskCache = null;

    }

    public static void remove(String url){
        if(memoryCache!=null && diskCache!=null){
            memoryCache.remove(url);
            diskCache.remove(url);
        }
    }

}
