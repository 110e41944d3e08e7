/*
 * Implements an OkHttp callback that streams a download response into the wallpaper file named
 * after the item's id, and reports the outcome through the dialog's handler. Success sends message
 * 2; a network failure, an unsuccessful status or any exception while writing sends 3 and tracks
 * an event.
 */
package app.wallpaper.network.download;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.model.catalog.Book;
import app.display.hdr.device.StringDecryptor;
import app.common.core.base.track.EventTracker;

public class DownloadCallback implements Callback {
    /**
     * Used only to reach its handler, which delivers the result codes on the dialog's thread.
     */
    public final DownloadProgressDialog dialog;

    public final Book imageLoader;

    public DownloadCallback(DownloadProgressDialog dialog, Book imageLoader) {
        this.dialog = dialog;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DownloadProgressDialog.getHandler(this.dialog).sendEmptyMessage(3);
        EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = null;
        byte[] buff = new byte[2048];
        FileOutputStream fos = null;
        File imFile = null;

        try {
            // The stream is taken before the status check so that finally closes the body even for
            // an error response.
            if (response.body() != null) {
                inputStream = response.body().byteStream();
            }
            if (!response.isSuccessful()) {
                // An unsuccessful status takes the same catch path as a write error. imFile is
                // still null here, so no file is deleted.
                throw new IOException(response.message());
            }

            // Save the response body to the wallpaper's local file
            imFile = WallpaperDeActivity.getWallpaperFile(imageLoader.getId() + "");
            if (!imFile.getParentFile().exists()) {
                imFile.getParentFile().mkdirs();
            }
            // If the file already exists this returns false, and the FileOutputStream below
            // truncates it anyway.
            imFile.createNewFile();
            fos = new FileOutputStream(imFile);

            int read = 0;
            // A null body leaves an empty file and is still reported as success.
            if (inputStream != null) {
                while (true) {
                    read = inputStream.read(buff);
                    if (read == -1) {
                        break;
                    }
                    fos.write(buff, 0, read);
                }
            }

            fos.flush();
            DownloadProgressDialog.getHandler(dialog).sendEmptyMessage(2);
        } catch (Exception e) {
            // Removes a partly written file, so a failed download leaves no truncated wallpaper
            // behind.
            if (imFile != null) {
                imFile.delete();
            }
            EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            DownloadProgressDialog.getHandler(dialog).sendEmptyMessage(3);
        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
}
