/*
 * Loads a bitmap from a file path on a background thread, scaled down to a size limit, and hands
 * the result to a callback on the UI thread. loadBitmap caps both sides at maxSize, which
 * updateMaxSize sets from total device memory. loadBitmapForScreen uses the screen size as the
 * limit instead. Any exception during loading is swallowed and reported as a null bitmap.
 */
package app.cutout.core.editor.panel.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import app.bitmap.util.BitmapUtils;
import app.camera.core.common.util.DisplayUtils;

public class Unit {

    /**
     * Bounds both width and height for loadBitmap, and keeps this value until updateMaxSize runs.
     */
    public static int maxSize = 1080;

    public interface Callback {
        void onResult(Bitmap bitmap);
    }

    public static void loadBitmap(String imagePath, Callback callback) {
        Task.call(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.loadScaledBitmapSafe(imagePath, maxSize, maxSize, CameraApp.getGlobalContext());
            } catch (Exception e) {
            }

            return bitmap;
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            // Null covers both a swallowed exception and a failed decode, and the callback
            // receives it in either case.
            Bitmap newBitmap = task.getResult();
            if (newBitmap != null) {
                callback.onResult(newBitmap);
                return null;
            }

            callback.onResult(null);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void loadBitmapForScreen(Context context, String imagePath, Callback callback) {
        Task.call(() -> {
            Bitmap bitmap = null;
            try {
                Point sizes = DisplayUtils.getScreenSize(context);
                bitmap = BitmapUtils.loadScaledBitmapSafe(imagePath, sizes.x, sizes.y, CameraApp.getGlobalContext());
            } catch (Exception e) {
            }

            return bitmap;
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            Bitmap newBitmap = task.getResult();
            if (newBitmap != null) {
                callback.onResult(newBitmap);
                return null;
            }

            callback.onResult(null);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void updateMaxSize(){
        ActivityManager actManager = (ActivityManager) CameraApp.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);

        // total memory in GiB
        final double total_memory = memInfo.totalMem / 1073741824.0f;

        // Example: a device reporting 3 GiB falls in the middle band and gets a 720 pixel limit,
        // while 4 GiB gets 1080.
        if (total_memory > 3.2d) {
            maxSize = 1080;
        } else if (total_memory > 2.4d) {
            maxSize = 720;
        } else {
            maxSize = 640;
        }
    }
}
