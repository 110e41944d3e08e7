package app.common.core.base.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** Size and clearing of the app's cache folders (internal and external). */
public final class AdListener {

    private AdListener() {
    }

    /** The readable size of the cache, e.g. "1.2 MB". Reads the disk: call off the main thread. */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes the cache folders' contents in the background when cleanCache is true, then runs
     * onDone on the main thread.
     */
    public static void clearCache(Context context, boolean cleanCache, Function0<?> onDone) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            if (cleanCache) {
                deleteContents(app.getCacheDir());
                deleteContents(app.getExternalCacheDir());
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (onDone != null) {
                    onDone.invoke();
                }
            });
        }).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
