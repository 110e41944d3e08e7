package app.cutout.menu;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

import app.cutout.core.editor.panel.menu.Unit;

/**
 * Loads a picture from its path off the UI thread, bounded by the screen size, and hands it to
 * the callback on the UI thread (null when it cannot be decoded). release() drops the loads still
 * running: their callbacks are not called.
 */
public final class MusicInfoLoader {

    private static final AtomicInteger generation = new AtomicInteger();

    private MusicInfoLoader() {
    }

    /** A page whose loads are let go when its screen ends. */
    public interface Cleanable {
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, String path, Callback callback) {
        final int started = generation.get();
        Unit.loadBitmapForScreen(context, path, bitmap -> {
            if (started == generation.get()) {
                callback.onLoaded(bitmap);
            }
        });
    }

    public static void loadBitmap(Context context, String path, Callback callback) {
        load(context, path, callback);
    }

    public static void release() {
        generation.incrementAndGet();
    }
}
