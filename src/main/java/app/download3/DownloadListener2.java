package app.download3;

import android.content.Context;

/** Told by AdEventListener2 about the bytes it writes into a download's file. */
public interface DownloadListener2 {
    /** count bytes were read for the file at path and are about to be written. */
    void onProgress(Context context, String path, int count);

    /** Writing count bytes into the file at path failed once and is tried again. */
    void onRetry(Context context, String path, int count);
}
