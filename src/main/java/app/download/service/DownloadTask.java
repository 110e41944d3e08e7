package app.download.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of url into path, made by Unit.builder().url(url). start() puts it in Unit's queue
 * and returns its id; the listener hears its progress on the main thread. Bytes go to
 * "path.temp" first, which is renamed to path when the whole body has arrived; a temp file left
 * by a paused or failed run is continued with a Range request.
 */
public class DownloadTask {

    public static final byte STATUS_INVALID = 0;
    public static final byte STATUS_PENDING = 1;
    public static final byte STATUS_STARTED = 6;
    public static final byte STATUS_CONNECTED = 2;
    public static final byte STATUS_PROGRESS = 3;
    public static final byte STATUS_RETRY = 5;
    public static final byte STATUS_COMPLETED = -3;
    public static final byte STATUS_PAUSED = -2;
    public static final byte STATUS_ERROR = -1;

    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private String path;
    private Sticker listener;
    private Object tag;
    private int autoRetryTimes;
    private int retryingTimes;
    private volatile byte status = STATUS_INVALID;
    private volatile boolean pauseRequested;
    private volatile long soFarBytes;
    private volatile long totalBytes;
    private Throwable error;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DownloadTask setListener(Sticker listener) {
        this.listener = listener;
        return this;
    }

    public Sticker getListener() {
        return listener;
    }

    public DownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public DownloadTask setAutoRetryTimes(int times) {
        this.autoRetryTimes = times;
        return this;
    }

    /** The id of a task: the same url and path always give the same id. */
    public int getId() {
        return Unit.generateId(url, path);
    }

    /** Queues the task and returns its id. */
    public int start() {
        return Unit.getImpl().enqueue(this);
    }

    /** Asks a running task to stop; it ends with paused and keeps its temp file. */
    public boolean pause() {
        pauseRequested = true;
        return isRunning();
    }

    public boolean isRunning() {
        return status > 0;
    }

    public byte getStatus() {
        return status;
    }

    public Throwable getError() {
        return error;
    }

    public String getTargetFilePath() {
        return path;
    }

    public String getFilename() {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path).getName();
    }

    public int getSmallFileSoFarBytes() {
        return soFarBytes > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) soFarBytes;
    }

    public int getSmallFileTotalBytes() {
        return totalBytes > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) totalBytes;
    }

    void markPending() {
        pauseRequested = false;
        error = null;
        retryingTimes = 0;
        status = STATUS_PENDING;
        post(() -> listener.pending(this, getSmallFileSoFarBytes(), getSmallFileTotalBytes()));
    }

    void markWarn() {
        post(() -> listener.warn(this));
    }

    /** Runs on a worker thread of Unit: fetches the body with retries, then tells the listener. */
    void run() {
        status = STATUS_STARTED;
        post(() -> listener.started(this));
        while (true) {
            try {
                if (fetch()) {
                    status = STATUS_COMPLETED;
                    post(() -> listener.completed(this));
                } else {
                    status = STATUS_PAUSED;
                    post(() -> listener.paused(this, getSmallFileSoFarBytes(), getSmallFileTotalBytes()));
                }
                return;
            } catch (Throwable e) {
                if (retryingTimes < autoRetryTimes && !pauseRequested) {
                    retryingTimes++;
                    status = STATUS_RETRY;
                    final int times = retryingTimes;
                    post(() -> listener.retry(this, e, times, getSmallFileSoFarBytes()));
                    continue;
                }
                error = e;
                status = STATUS_ERROR;
                post(() -> listener.error(this, e));
                return;
            }
        }
    }

    /** @return true when the file is complete, false when paused on request */
    private boolean fetch() throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("no path for " + url);
        }
        File target = new File(path);
        File temp = new File(path + ".temp");
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long offset = temp.exists() ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = conn.getResponseCode();
            boolean isContinue = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !isContinue) {
                throw new IOException("http " + code + " for " + url);
            }
            if (!isContinue) {
                offset = 0;
            }
            long length = conn.getContentLengthLong();
            totalBytes = length < 0 ? -1 : offset + length;
            soFarBytes = offset;
            status = STATUS_CONNECTED;
            final String etag = conn.getHeaderField("ETag");
            post(() -> listener.connected(this, etag, isContinue, getSmallFileSoFarBytes(), getSmallFileTotalBytes()));
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, isContinue)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (pauseRequested) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    soFarBytes += read;
                    status = STATUS_PROGRESS;
                    final int so = getSmallFileSoFarBytes();
                    final int total = getSmallFileTotalBytes();
                    post(() -> listener.progress(this, so, total));
                }
            }
            if (totalBytes > 0 && soFarBytes != totalBytes) {
                throw new IOException("body ended at " + soFarBytes + " of " + totalBytes);
            }
            if (totalBytes < 0) {
                totalBytes = soFarBytes;
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            return true;
        } finally {
            conn.disconnect();
        }
    }

    private void post(Runnable event) {
        if (listener != null) {
            mainHandler.post(event);
        }
    }
}
