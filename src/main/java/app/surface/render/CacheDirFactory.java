/*
 * Resolves the single file that caches the wallpaper. It picks a base directory (external cache
 * when external storage is usable, else the internal cache, else the external files directory) and
 * appends a decoded name to it.
 */
package app.surface.render;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.channel.AppInfo;

// Resolves the cache file, preferring external cache storage when it is usable.
public final class CacheDirFactory extends Lambda<File> implements Function0<File> {
    public static final CacheDirFactory INSTANCE = new CacheDirFactory();

    public CacheDirFactory() {
        super(0);
    }

    @Override
    public final File invoke() {
        boolean externalStorageUsable;
        File externalCacheDir;
        try {
            // Storage counts as usable when the state matches the decoded constant or the storage
            // is not removable. Any Throwable counts as unusable.
            externalStorageUsable = Intrinsics.areEqual(AppInfo.decrypt("DAVMOxkEDg=="), Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        } catch (Throwable ignored) {
            externalStorageUsable = false;
        }
        if (externalStorageUsable) {
            externalCacheDir = AppInfo.getContext().getExternalCacheDir();
        } else {
            externalCacheDir = null;
        }
        if (externalCacheDir == null) {
            externalCacheDir = AppInfo.getContext().getCacheDir();
        }
        // Only tried when both cache directories gave null and external storage was judged usable.
        if (externalCacheDir == null && externalStorageUsable) {
            try {
                externalCacheDir = AppInfo.getContext().getExternalFilesDir(null);
            } catch (Throwable ignored) {
            }
        }
        if (externalCacheDir == null) {
            return null;
        }
        // stringPlus joins the two as plain text, so no separator is added between the base path
        // and the decoded name.
        return new File(Intrinsics.stringPlus(externalCacheDir.getPath(), AppInfo.decrypt("Th1YOQERC0kwH04OXDMMFAZNChoABlUlDBEPS3sdDw0=")));
    }
}
