/*
 * Downloads a file from a ValueSource path into a local file on a background thread, and calls
 * back only when the content's hex digest equals the source's name. download creates a
 * DefaultDownloader on first use unless another Downloader was assigned before. DefaultDownloader
 * lets one DownloadTask run at a time and frees its slot when that task finishes. Each task makes
 * up to three attempts.
 */
package app.patch.manager;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.config3.CryptoUtils;
import common.io.core.stream.StreamCloser;
import app.patch.callback.FileCallback;
import app.patch.callback.ValueSource;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public final class PatchDownloader {
  public static Downloader downloader;

  public static void download(ValueSource source, File file, FileCallback callback) {
    if (downloader == null) {
      downloader = new DefaultDownloader();
    }
    downloader.download(source, file, callback);
  }

  public interface Downloader {
    void download(ValueSource source, File file, FileCallback callback);
  }

  public static final class DefaultDownloader implements PatchDownloader.Downloader {
    public final AtomicReference<DownloadTask> current = new AtomicReference<>(null);

    public final OkHttpClient client = new OkHttpClient.Builder().build();

    @Override
    public void download(final ValueSource source, final File file, final FileCallback callback) {
      final DownloadTask task = new DownloadTask(client, source, file, callback);
      // A call made while another task is in flight loses the compare-and-set and is dropped, not
      // queued, so its callback is never invoked.
      if (current.compareAndSet(null, task)) {
        Task.callInBackground(task).continueWith(new TaskHelper.CompletionCallback() {
          @Override
          public Object onComplete(Task finished) {
            // The slot is cleared only if it still holds this task.
            current.compareAndSet(task, null);
            return null;
          }
        });
      }
    }
  }

  public static final class DownloadTask implements Callable {
    public ValueSource source;
    public final File file;
    public FileCallback callback;
    public OkHttpClient client;

    public DownloadTask(OkHttpClient client, ValueSource source, File file, FileCallback callback) {
      this.client = client;
      this.source = source;
      this.file = file;
      this.callback = callback;
    }

    @Override
    public Object call() {
      boolean isReady = false;
      // If all three attempts fail, the callback is skipped and nothing tells the caller.
      for (int i = 0; i < 3; i++) {
        isReady = download();
        if (isReady) {
          break;
        }
        // sleep 1~3 seconds to retry
        SystemClock.sleep(1000 * (1 + i));
      }
      if (isReady) {
        callback.onFileReady(file);
      }
      return null;
    }

    public boolean download() {
      InputStream in = null;
      FileOutputStream out = null;
      try {
        MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        // The output file is opened and truncated before the request runs, so a failed attempt can
        // leave a partial file that the next attempt overwrites.
        out = new FileOutputStream(file);
        in = client.newCall(new Request.Builder().url(source.getPath()).build())
            .execute().body().byteStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) {
          out.write(buffer, 0, length);
          // The digest gets exactly the bytes written to disk, so the check covers the saved
          // content.
          digest.update(buffer, 0, length);
        }
        String actual = CryptoUtils.toHex(digest.digest());
        String expected = source.getName();
        // The expected hash is the source name. A mismatch or a null hex string counts as a failed
        // attempt and leads to a retry.
        return actual != null && actual.equals(expected);
      } catch (IOException | NoSuchAlgorithmException e) {
        ErrorReporter.sendEvent(StringDecryptor.decrypt(""), e.getMessage());
        return false;
      } catch (Exception e) {
        return false;
      } finally {
        if (out != null) {
          StreamCloser.closeQuietly(out);
        }
        if (in != null) {
          StreamCloser.closeQuietly(in);
        }
      }
    }
  }
}
