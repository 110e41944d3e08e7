/*
 * Registers a media-store observer on construction; each change notice, delivered on the main
 * thread, runs checkLatest, which reads the newest picture by date added and calls back only when
 * its path differs from lastPath. showPath seeds lastPath so a picture already shown is skipped,
 * and release must be called to unregister the observer.
 */
package app.common.core.shared.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the device gallery while the camera page shows and tells the page when a new newest
 * picture appears (a shot just saved, or one saved by another app).
 */
public class ConfigUtils {

    public interface Callback2 {
        void onLastImageChanged(String imagePath, int width, int height);
    }

    public final Context context;
    public final Callback2 callback;
    public final ContentObserver observer;
    public String lastPath;

    public ConfigUtils(Context context, Callback2 callback) {
        // Holds the application context, not the caller's, since the registration lasts until
        // release.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkLatest();
            }
        };
        // true also reports changes to uris below the images uri, such as a single new picture.
        this.context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /**
     * The picture the page shows already; it is not reported again.
     */
    public void showPath(String path) {
        lastPath = path;
    }

    public final void checkLatest() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT};
        // A runtime failure of the query, such as a missing permission, is swallowed and nothing
        // is reported.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // Repeated notices for one save find the same path and end here, giving one callback.
            if (path == null || path.equals(lastPath)) {
                return;
            }
            lastPath = path;
            callback.onLastImageChanged(path, cursor.getInt(1), cursor.getInt(2));
        } catch (RuntimeException ignore) {
        }
    }

    public void release() {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}
