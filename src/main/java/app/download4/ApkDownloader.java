package app.download4;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into a file on the calling thread and hands the file to its listener. The body
 * goes to a ".tmp" file first, so an interrupted load never leaves a partial file under the
 * final name.
 */
public final class ApkDownloader {

    private ApkDownloader() {
    }

    public interface DownloadListener2 {
        /** Whether the loaded file is taken; a refused file is deleted. */
        boolean accept(String url, File file);

        void onDownloaded(String url, File file);

        /** The body length the listener expects, or 0 when any length will do. */
        int getContentLength();
    }

    /** Returns whether the file was loaded and handed on. */
    public static boolean download(Context context, String url, File file, DownloadListener2 listener) {
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long length = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    length += read;
                }
            }
            int expected = listener == null ? 0 : listener.getContentLength();
            if ((expected > 0 && length != expected) || !temp.renameTo(file)) {
                temp.delete();
                return false;
            }
            if (listener != null) {
                if (!listener.accept(url, file)) {
                    file.delete();
                    return false;
                }
                listener.onDownloaded(url, file);
            }
            return true;
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
