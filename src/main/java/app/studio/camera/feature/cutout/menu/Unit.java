package app.studio.camera.feature.cutout.menu;

import android.app.Activity;

import app.cutout.menu.MusicInfoLoader;

/** Loads the background of an editor, named by its picture's path (null when there is none). */
public final class Unit {
    private Unit() {
    }

    public static void fetch(Activity activity, String editorId, MusicInfoLoader.Callback callback) {
        if (editorId == null || editorId.isEmpty()) {
            callback.onLoaded(null);
            return;
        }
        MusicInfoLoader.load(activity, editorId, callback);
    }
}
