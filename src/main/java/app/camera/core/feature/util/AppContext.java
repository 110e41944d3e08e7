package app.camera.core.feature.util;

import android.content.Context;

import app.camera.order.MediaFiles;

/** Where the app keeps its working files. */
public final class AppContext {
    private AppContext() {
    }

    /** The folder of the watermark picture made for a save (watermark.png). */
    public static String getWatermarkPath(Context context) {
        return MediaFiles.getImageCacheDir(context);
    }
}
