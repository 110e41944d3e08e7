/*
 * Produces a bitmap of the device's system wallpaper, cropped and scaled to a requested size, with
 * a file cache in front of it. loadWallpaper first tries the cached file. Otherwise it reads the
 * wallpaper file (API 24 and up) with a subsampled decode, or falls back to the wallpaper
 * drawable. It then passes the result through centerCropScale and hands it to
 * saveWallpaperToLocal. Saving runs in a LoadDataCoroutine on the IO dispatcher, which writes the
 * file only when none exists yet. The lazily created File in cacheDirLazy is the only shared
 * state, read by both the loader and the coroutine.
 */
package app.surface.render;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;


public final class AdConfig2 {
    public static final AdConfig2 INSTANCE = new AdConfig2();
    /**
     * Resolved once, on first access, through CacheDirFactory; the value is used as the PNG cache
     * file itself, not as a directory.
     */
    public static final Lazy cacheDirLazy = LazyKt.lazy(CacheDirFactory.INSTANCE);

    // Accessor used by the save coroutine.
    public static final File getCacheDir(AdConfig2 adConfig2) {
        return adConfig2.cacheDir();
    }

    public final File cacheDir() {
        return (File) cacheDirLazy.getValue();
    }

    /**
     * Returns the cache file only when it is non-null and already present on disk, so the caller
     * can decode it directly.
     */
    public final File existingCacheFile() {
        File cacheDir = cacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        return cacheDir;
    }

    /**
     * Lookup order is cached file, then wallpaper file descriptor, then wallpaper drawable, and
     * null comes back when none yields a bitmap. A freshly read result is cropped and scaled to
     * width by height and scheduled for saving before it is returned.
     */
    @SuppressLint("MissingPermission")
    public final Bitmap loadWallpaper(int width, int height) {
        Bitmap decodeFileDescriptor;
        File existingCacheFile = existingCacheFile();
        if (existingCacheFile != null) {
            try {
                // The cached file is returned as decoded, with no crop or scale and no fallback,
                // so a null decode result ends the call with null. An exception instead falls
                // through to the wallpaper lookup.
                return BitmapFactory.decodeFile(existingCacheFile.getPath());
            } catch (Exception ignored) {
            }
        }
        Bitmap bitmap = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app.channel.AppInfo.getContext());
        // getWallpaperFile exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ParcelFileDescriptor wallpaperFile = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
            if (wallpaperFile != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass only fills outWidth and outHeight, so the sample size can be
                // chosen before any pixels are allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(wallpaperFile.getFileDescriptor(), null, options);
                FileDescriptor fileDescriptor = wallpaperFile.getFileDescriptor();
                // Also clears inJustDecodeBounds; without that, the second decode would again
                // return no bitmap.
                calculateInSampleSize(options, width, height);
                decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                try {
                    wallpaperFile.close();
                } catch (IOException ignored) {
                }
            } else {
                decodeFileDescriptor = null;
            }
            bitmap = decodeFileDescriptor;
        }
        // Reached below API 24, when no wallpaper file is available, or when the decode returned
        // null; only a BitmapDrawable yields a bitmap here.
        if (bitmap == null) {
            Drawable drawable = wallpaperManager.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Saving is asynchronous, so returning the bitmap does not wait for the write.
        Bitmap centerCropScale = INSTANCE.centerCropScale(bitmap, width, height);
        INSTANCE.saveWallpaperToLocal(centerCropScale);
        return centerCropScale;
    }

    /**
     * Any Throwable from loadWallpaper, errors included, becomes a null result.
     */
    public final Bitmap loadWallpaperSafe(int width, int height) {
        try {
            return loadWallpaper(width, height);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Picks the largest power-of-two sample size that keeps both decoded dimensions at or above
     * the target. Example: a 4000x3000 source for 1000x750 goes from 1 to 2 to 4, giving 1000x750,
     * then stops because 1500/4 is below 750.
     */
    public final BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        // A source no larger than the target in both dimensions keeps sample size 1.
        if (outHeight > height || outWidth > width) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                int nextSampleSize = inSampleSize * 2;
                // Keeps the current size when the next one would leave less than requested.
                if (outHeight / nextSampleSize < height || outWidth / nextSampleSize < width) {
                    break;
                }
                inSampleSize = nextSampleSize;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return options;
    }

    // Crops the bitmap to the target aspect ratio around its center and scales it to the target width.
    public final Bitmap centerCropScale(Bitmap bitmap, int width, int height) {
        // An exact size match returns the same instance without copying.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        float targetWidth = width;
        float targetHeight = height;
        float targetRatio = targetWidth / targetHeight;
        int cropWidth = bitmap.getWidth();
        int cropHeight = bitmap.getHeight();
        float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        int y = 0;
        int x = 0;
        // A source wider than the target ratio loses equal strips at left and right; otherwise top
        // and bottom are trimmed. Example: 2000x1000 to 500x500 gives ratio 1, x = 500 and
        // cropWidth = 1000.
        if (targetRatio < bitmapRatio) {
            x = (int) ((bitmap.getWidth() - (bitmap.getHeight() * targetRatio)) / 2);
            cropWidth = (int) (bitmap.getHeight() * targetRatio);
        } else {
            y = (int) ((bitmap.getHeight() - (bitmap.getWidth() / targetRatio)) / 2);
            cropHeight = (int) (bitmap.getWidth() / targetRatio);
        }
        Matrix matrix = new Matrix();
        // Both axes use targetWidth / cropWidth. The crop already has the target ratio, so the
        // height lands near the target height (scale 0.5 gives 500x500 in the example), up to int
        // truncation.
        matrix.preScale(targetWidth / cropWidth, targetWidth / cropWidth);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, false);
        return createBitmap;
    }

    // Writes the bitmap to the cache file on the IO dispatcher.
    public final void saveWallpaperToLocal(Bitmap bitmap) {
        // With no cache file location, nothing is saved.
        if (cacheDir() == null) {
            return;
        }
        // Each call launches in a new IO scope and keeps no handle, so the write cannot be awaited
        // or cancelled here.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadDataCoroutine(bitmap, null));
    }
}
