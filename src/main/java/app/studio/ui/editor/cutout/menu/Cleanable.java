package app.studio.ui.editor.cutout.menu;

import android.app.Activity;

import app.cutout.menu.MusicInfoLoader;

/** Readies a template's background: its picture, named by its path (null when there is none). */
public final class Cleanable {
    private Cleanable() {
    }

    public static void prepare(Activity activity, String path, MusicInfoLoader.Callback callback) {
        if (path == null || path.isEmpty()) {
            callback.onLoaded(null);
            return;
        }
        MusicInfoLoader.load(activity, path, callback);
    }
}
