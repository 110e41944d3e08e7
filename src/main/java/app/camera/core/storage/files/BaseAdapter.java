package app.camera.core.storage.files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Names new image files in the app's own pictures folder. */
public final class BaseAdapter {

    private BaseAdapter() {
    }

    /** A new, unused path "IMG_<time><suffix>" in the app's pictures folder (made if missing). */
    public static String createFilePath(Context context, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long time = System.currentTimeMillis();
        File file = new File(dir, "IMG_" + time + suffix);
        while (file.exists()) {
            file = new File(dir, "IMG_" + (++time) + suffix);
        }
        return file.getAbsolutePath();
    }
}
