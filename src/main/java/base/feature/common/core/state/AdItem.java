package base.feature.common.core.state;

import android.content.Context;

import java.io.File;

/**
 * The "clean up" shortcut: deletes the app's cache files (and, when asked, the external cache).
 */
public final class AdItem {
    private AdItem() {
    }

    public static void clear(Context context, boolean external) {
        deleteChildren(context.getCacheDir());
        if (external) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
