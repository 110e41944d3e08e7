package app.screenshot.core.feature.notify.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;

import java.util.List;
import java.util.Locale;

import app.album.image.MediaStoreHelper;
import app.camera.order.CameraPrefs;
import app.gallery.picture.model.Picture;
import valrirel.ScreenshotPreviewActivity;

/**
 * Told by the media tracker on its worker thread when it starts and after each reload of the
 * MediaStore: a screenshot that came after the start opens the screenshot preview, when the user
 * lets screenshots in (CameraPrefs).
 */
public final class ScreenshotNotifier {
    private static final ScreenshotNotifier INSTANCE = new ScreenshotNotifier();

    /** The path of the newest picture already seen; it is never announced. */
    public String lastSeenPath;

    public static ScreenshotNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void onWorkerStarted(Looper looper) {
        Picture newest = newest();
        lastSeenPath = newest == null ? null : newest.path;
    }

    public synchronized void onWorkerRefreshed(Looper looper) {
        Picture newest = newest();
        String path = newest == null ? null : newest.path;
        if (path == null || path.equals(lastSeenPath)) {
            return;
        }
        lastSeenPath = path;
        if (!path.toLowerCase(Locale.ROOT).contains("screenshot")
                || !CameraPrefs.getInstance().isScreenshotsEnabled()) {
            return;
        }
        Context context = CameraApp.getGlobalContext();
        new Handler(Looper.getMainLooper()).post(() -> ScreenshotPreviewActivity.launch(context, path));
    }

    private static Picture newest() {
        Context context = CameraApp.getGlobalContext();
        if (context == null) {
            return null;
        }
        List<Picture> pictures = MediaStoreHelper.getRecentImages(context, 1);
        return pictures.isEmpty() ? null : pictures.get(0);
    }
}
