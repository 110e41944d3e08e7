/*
 * Keeps UTF-8 strings in one on-disk LRU store of at most 10 MiB, in a STORE_CACHE subdirectory,
 * shared through one lazily created instance. The constructor picks the directory and then opens
 * the store. put and get go through the DiskLruCache field and use entry index 0. Both react to
 * any exception by deleting the store and reopening it in the same directory, so a failure empties
 * it. close shuts the store and clears the shared instance, so the next getInstance builds a new
 * one.
 */
package app.cache5;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.google.common.io.CharStreams;
import com.jakewharton.disklrucache.DiskLruCache;

public class DiskCacheManager {

    /** 单例实例。 */
    public static DiskCacheManager instance;

    /** 当前应用版本号。 */
    public int appVersion = 1;

    /** 底层 DiskLruCache 实例。 */
    public DiskLruCache diskLruCache;

    /** 磁盘缓存目录。 */
    public File cacheDir;

    /**
     * 构造函数。
     *
     * @param context 必须传入，用于构建缓存路径
     */
    public DiskCacheManager(Context context) {
        try {
            // cacheDir must be set first because initDiskCache opens the store there. An exception
            // here is only printed, so the object can exist with diskLruCache still null.
            cacheDir = getDiskCacheDir(context, "STORE_CACHE");
            initDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单例实例。
     *
     * @param context 必须传入 Context
     */
    public static synchronized DiskCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                // Only the first caller's context decides the directory; later contexts are
                // ignored.
                if (instance == null) {
                    instance = new DiskCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 写入键值对到磁盘缓存。
     *
     * @param key   键
     * @param value 要缓存的字符串数据
     */
    public void put(String key, String value) {
        DiskLruCache.Editor editor = null;
        try {
            // The library returns a null editor while another edit of this key is open, so this
            // value is then dropped without error.
            editor = diskLruCache.edit(key);
            if(editor==null){
                return;
            }
            boolean done = writeValue(value, editor);
            if (done) {
                // commit makes the entry readable; flush then writes the journal to disk.
                editor.commit();
                diskLruCache.flush();
            } else {
                editor.abort();
            }
        } catch (Exception e) {
            // Any failure, including a closed or null cache, deletes the whole cache and reopens
            // it, so every stored entry is lost, not just this key.
            try {
                if (diskLruCache != null) {
                    diskLruCache.delete();
                }
                // Reopening reuses cacheDir, so the store comes back empty in the same place.
                initDiskCache();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 根据 key 获取缓存的字符串数据。
     *
     * @param key 查询的键
     * @return 找到则返回字符串，未找到或报错返回 null
     */
    public String get(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            // A null snapshot means the key is absent, and that is not treated as an error.
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream inputStream = snapshot.getInputStream(0);
            // The whole entry is read into memory, decoded as UTF-8 to match writeValue.
            return inputStream != null
                    ? CharStreams.toString(new InputStreamReader(inputStream, StandardCharsets.UTF_8))
                    : null;
        } catch (Exception e) {
            // As in put, a read failure deletes every entry before reopening.
            try {
                if (diskLruCache != null) {
                    diskLruCache.delete();
                }
                initDiskCache();
            } catch (Exception ignored) {
            }

            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                // Runs on every path, including after the return above, releasing the snapshot's
                // file streams.
                snapshot.close();
            }
        }
        return null;
    }

    /**
     * 初始化磁盘缓存实例。
     */
    public final void initDiskCache() {
        try {
            // With one value per key, each entry is a single file. Past 10*1024*1024 = 10485760
            // bytes, the least recently used entries are evicted.
            diskLruCache = DiskLruCache.open(cacheDir, appVersion, 1, 10*1024*1024);
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取缓存目录，优先使用外部缓存目录。
     *
     * @param context 必须传入，用于获取缓存目录
     * @param uniqueName 唯一标识符(区分子模块)
     * @return 缓存目录
     */
    public final File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        try {
            // The external cache is used when storage is mounted or not removable. Otherwise, or
            // on any exception, the internal cache is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !AppContext.isExternalStorageRemovable()) {
                cachePath = AppContext.getExternalCacheDir(context).getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            cachePath = context.getCacheDir().getPath();
            e.printStackTrace();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 关闭磁盘缓存并清理单例引用。
     */
    public void close(){
        if (diskLruCache != null) {
            try {
                diskLruCache.close();
            } catch (IOException ignored) {
            }
        }
        instance = null;
    }

    /**
     * 获取缓存目录绝对路径。
     *
     * @return 缓存目录绝对路径
     */
    public String getCacheDirPath() {
        return (cacheDir!=null && cacheDir.exists()) ? cacheDir.getAbsolutePath() : null;
    }

    /**
     * 写入字符串到指定缓存条目。
     *
     * @param value 要写入的字符串
     * @param editor 缓存编辑器
     * @return 始终返回 true
     * @throws IOException 写入异常
     */
    public final boolean writeValue(String value, DiskLruCache.Editor editor) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = editor.newOutputStream(0);
            // A null value throws NullPointerException here, which sends put into its recovery
            // path.
            outputStream.write(value.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                // The stream is closed even when the write fails; the IOException still reaches
                // put.
                outputStream.close();
            }
        }
        return true;
    }
}
