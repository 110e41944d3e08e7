package app.download.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.download3.DownloadListener2;

/** Picks the file a download is saved to, from the local uri its headers gave it. */
public final class AdError3 {
    private AdError3() {
    }

    /**
     * @return the path of localUri, or, when a file is already there, the first free "name-N.ext" beside it
     */
    public static String build(Context context, String url, String localUri, String contentDisposition,
                               String contentLocation, String contentType, String mimeType, long contentLength,
                               DownloadListener2 listener) {
        File file = new File(Uri.parse(localUri).getPath());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(file.getParentFile(), base + "-" + i + extension);
        }
        return file.getAbsolutePath();
    }
}
