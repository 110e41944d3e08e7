package app.download.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The folder downloads without a file of their own are saved in. */
public final class AlbumBucketFragment {
    private AlbumBucketFragment() {
    }

    public static String getDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }
}
