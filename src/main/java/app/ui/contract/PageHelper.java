package app.ui.contract;

import app.camera.order.MediaFiles;

/** Paths of the app's own picture folders. */
public class PageHelper {
    /** The full path of the given folder under the app's picture folder. */
    public static String getPrefix(String folder) {
        return MediaFiles.dcimDir(folder).getPath();
    }
}
