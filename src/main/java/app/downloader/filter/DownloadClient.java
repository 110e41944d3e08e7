package app.downloader.filter;

import java.io.File;

import app.download.service.Unit;

/**
 * The app's download service as the cartoon filter downloads use it: a background download of a
 * filter file is stopped when the same file is asked for in the foreground.
 */
public final class DownloadClient {
    private static final DownloadClient INSTANCE = new DownloadClient();

    public static DownloadClient getInstance() {
        return INSTANCE;
    }

    /** Stops the download with this id and drops the part of its file written so far. */
    public void cancel(int id, String path) {
        Unit.getImpl().pause(id);
        //noinspection ResultOfMethodCallIgnored
        new File(path).delete();
    }
}
