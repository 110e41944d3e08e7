package app.camera.core.ui.media;

import android.content.Context;

import java.io.File;

import app.camera.order.ImageSaver;

/** Registers a saved picture with the media store, as a PNG or a JPEG by its file's suffix. */
public final class SavedImageStore {

    private SavedImageStore() {
    }

    public static void saveFile(File file, Context context, int width, int height, int orientation) {
        if (file.getName().endsWith(".png")) {
            ImageSaver.savePng(file, context, width, height, orientation);
        } else {
            ImageSaver.saveJpeg(file, context, width, height, orientation, false);
        }
    }
}
