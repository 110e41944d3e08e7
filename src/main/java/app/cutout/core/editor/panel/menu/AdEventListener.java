/*
 * Saves a bitmap as a PNG in a sticker folder on a background thread, registers the file through
 * ImageSaver and a media-scanner broadcast, then reports the outcome to an optional Listener on
 * the UI thread.
 */
package app.cutout.core.editor.panel.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import bolts.Task;

import java.io.File;

import app.camera.order.ImageSaver;
import app.camera.order.MediaFiles;
import app.bitmap.util.BitmapUtils;

public class AdEventListener {

    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    /**
     * A null listener is allowed; each callback checks for it, so the save still runs with nothing
     * reported.
     */
    public static void saveSticker(final Context context, Bitmap bitmap, Listener listener) {
        Task.callInBackground(() -> {
            String fileName = MediaFiles.createPngFile("/Sticker/");
            boolean isSticker = BitmapUtils.saveBitmap(bitmap, fileName);
            if (isSticker) {
                File file = new File(fileName);
                ImageSaver.savePng(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }

            // A null result tells the continuation the write failed, so onFailure runs even though
            // the background task did not fault.
            return !isSticker ? null : fileName;
        }).continueWith(task -> {
            if (task.isFaulted() && listener != null) {
                listener.onFailure();
                return null;
            }

            String stickerPath = task.getResult();
            if (stickerPath != null) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
