package app.camera.feature.module.cutout.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bolts.Task;

/** Loads a sticker picture off the main thread; the callback gets null when it can't be read. */
public class StickerLoader {
    public interface Callback {
        void onLoaded(Bitmap data);
    }

    public static void load(String path, Callback callback) {
        Task.callInBackground(() -> BitmapFactory.decodeFile(path))
                .continueWith(task -> {
                    callback.onLoaded(task.getResult());
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
