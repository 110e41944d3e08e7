/*
 * Downloads one item of a download task over HTTP on a background thread, writing it into a file
 * at the item's byte position, either as a single body or as a run of playlist segments.
 * download() builds an AppConfig from the task and item and picks the first URL, then calls
 * fetch() once or once per segment. fetch() opens connections, follows redirects by hand, adds
 * headers and acts on the status code; for 200 and 206 it passes the body through writeStream,
 * copyStream, readChunk and writeChunk in 16 KB chunks. Failures travel as HttpException status
 * codes, which download() turns into an in-thread retry, a cancellation, range handling or a final
 * notifyResult on the task.
 */
package app.download3;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import app.display.hdr.device.StringDecryptor;
import app.download3.hls.Playlist;
import app.io.StreamCloser;
import app.subtitles.TrackJson;

public class AdEventListener2 extends Thread {

    public final DownloadTask task;
    public final Context context;
    public final DownloadManager2 downloadManager;
    public final DownloadListener2 listener;
    /**
     * Counts the in-thread recursive retries made by download(); fetch() resets it to 0 after
     * every 200 or 206 response, and download() compares it with AppConfig.getRetryCount.
     */
    public int retryCount = 0;
    /**
     * Set true after a recursive download() returns, so the outer call's finally block does not
     * report a second result; cleared at the start of each download().
     */
    public boolean retryScheduled = false;
    /**
     * When set, checkState calls checkNotCancelled, which clears the flag and throws 195 unless
     * the task state is ACTIVE.
     */
    public volatile boolean cancelled;
    public ItemListJson.Item item;
    /**
     * Acquired in copyStream only when PathUtils supports the mime type; writeChunk then passes
     * every buffer through it before writing.
     */
    public DrmSession drmSession;

    /**
     * Status of the last response seen by fetch(); notifyResult copies it into the item.
     */
    public int responseCode;

    /**
     * Mutable per-download state that is handed through fetch and the copy methods: the current
     * URL and output path, the byte offset inside the item, progress-report marks, connection
     * attempts and retry hints.
     */
    public static class AppConfig {
        public URL url;
        public String mimeType;
        public int retryAfter = 0;
        public boolean received = false;
        /**
         * Bytes already written for this item; the file position is item.startTime plus this
         * value, and applyHeaders builds the range start from the same sum.
         */
        public long offset = 0L;
        /**
         * lastReported and lastTime hold the offset and elapsedRealtime at the last progress
         * report; reportProgress uses them to throttle updates.
         */
        public long lastReported = 0L;
        public long lastTime = 0L;
        public boolean rangeRequested;
        public String path;
        /**
         * Connection attempts within one fetch() call; reset() zeroes it, and fetch gives up with
         * 497 once seven have been used.
         */
        public int attempts;
        /**
         * Starts at 1 and is replaced by the active network type; after a retryable failure,
         * download() retries only if the network still has this type and is connected.
         */
        public int networkType = 1;
        /**
         * Recorded only for 301 responses, since only that status updates it.
         */
        public String redirectUrl;
        public String extraHeader;

        /**
         * The offset starts from item.progressBytes, so a resumed item continues after the bytes
         * it already has; url stays null until download() sets it.
         */
        public AppConfig(DownloadTask task, ItemListJson.Item item) {
            this.mimeType = AdEventListener2.normalizeMime(task.mimeType);
            String url = task.url;
            this.path = task.extension;
            this.offset = item.progressBytes;
        }

        public void reset() {
            this.attempts = 0;
        }
    }

    public AdEventListener2(Context context, DownloadManager2 downloadManager, DownloadTask task, DownloadListener2 listener, ItemListJson.Item item) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.task = task;
        this.listener = listener;
        this.item = item;
    }

    /**
     * The statuses download() may retry: 495 for read and connect failures, 499 for a rejected
     * content type, and 500 and 503 from the server; download() still excludes 499 from
     * re-downloading.
     */
    public static boolean isRetryable(int code) {
        switch (code) {
            case 495:
            case 499:
            case 500:
            case 503:
                return true;
            default:
                return false;
        }
    }

    /**
     * Long.parseLong(null) throws NumberFormatException, so a missing header yields the default as
     * well; for example "1024" gives 1024, while "abc" with a default of -1 gives -1.
     */
    public static long parseLongHeader(URLConnection connection, String name, long defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(name));
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * Trims, lower-cases and drops any parameters; for example " Text/HTML; charset=UTF-8" becomes
     * "text/html", and null stays null.
     */
    public static String normalizeMime(String raw) {
        if (raw == null) return null;
        String normalized = raw.trim().toLowerCase(Locale.ROOT);
        int semi = normalized.indexOf(';');
        return semi != -1 ? normalized.substring(0, semi) : normalized;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        download();
    }

    /**
     * Runs after every written chunk, and the first matching condition wins: state 1 gives 193,
     * errorCode 490 or stopped gives 490, errorCode 416 gives 416. The task fields are read while
     * holding the task's monitor.
     */
    public final void checkState(AppConfig config) throws HttpException {
        synchronized (task) {
            if (task.state == 1) {
                throw new HttpException(193, StringDecryptor.decrypt(""));
            }

            if (task.errorCode == 490 || task.stopped) {
                throw new HttpException(490, StringDecryptor.decrypt(""));
            }

            if (task.errorCode == 416) {
                throw new HttpException(416, StringDecryptor.decrypt(""));
            }

            // For tasks matched by TrackJson.codec that do not allow retry, an item the task has
            // not marked skipped stops with 1001, which download() turns into a task cancellation.
            if (TrackJson.codec.matchesAny(task.mimeType, task.extension) && !task.allowRetry) {
                if (!task.isSkipped(item)) {
                    throw new HttpException(1001, StringDecryptor.decrypt(""));
                }
            }
        }

        if (cancelled) checkNotCancelled();
    }

    /**
     * Reports the raw byte count to the listener before writing. When conversion applies, the
     * buffer is replaced and count becomes the converted length. After the first exception it
     * calls onRetry and tries once more; a later failure throws 492 unless task.errorCode is 490.
     */
    public final void writeChunk(RandomAccessFile file, AppConfig config, byte[] buffer, int count) throws HttpException {
        listener.onProgress(task.context, config.path, count);
        boolean retried = false;

        while (true) {
            try {
                if (PathUtils.isSupported(task.mimeType)) {
                    buffer = drmSession.convert(buffer, count);

                    if (buffer == null) {
                        throw new HttpException(492, StringDecryptor.decrypt(""));
                    }

                    count = buffer.length;
                }

                file.length();
                file.write(buffer, 0, count);
                return;
            } catch (Exception writeException) {
                if (!retried) {
                    listener.onRetry(task.context, config.path, count);
                    retried = true;
                    continue;
                }
                if (task.errorCode != 490) {
                    throw new HttpException(492, StringDecryptor.decrypt("") + writeException);
                }
            }
        }
    }

    /**
     * A failure to open the response stream becomes 495, which can be retried, while failures to
     * open or seek the file become 492; the finally block closes both the stream and the file.
     */
    public final void writeStream(AppConfig config, HttpURLConnection connection) throws HttpException {
        RandomAccessFile file = null;
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException readException) {
            throw new HttpException(495, readException);
        }
        try {
            file = new RandomAccessFile(new File(config.path), StringDecryptor.decrypt(""));
            // item.startTime serves as the item's first byte in the file; for example startTime
            // 1000000 with offset 4096 writes from byte 1004096.
            file.seek(item.startTime + config.offset);
            copyStream(file, config, stream);
        } catch (FileNotFoundException notFoundException) {
            throw new HttpException(492, notFoundException);
        } catch (IOException ioException) {
            throw new HttpException(492, ioException);
        } finally {
            StreamCloser.close(stream);
            StreamCloser.close(file);
        }
    }

    /**
     * readChunk uses this to pick 489 over 495 when a read fails.
     */
    public final boolean canRetry(AppConfig config) {
        return PathUtils.isSupported(config.mimeType);
    }

    /**
     * Reports only when more than 4096 bytes and more than 1000 ms have passed since the last
     * report; for example offset 10000 with lastReported 4000 after 1.5 s reports, and the same
     * bytes after 0.5 s do not.
     */
    public final void reportProgress(AppConfig config) {
        long now = SystemClock.elapsedRealtime();
        long downloadedBytes = config.offset;

        if (downloadedBytes - config.lastReported > 4096 && now - config.lastTime > 1000) {
            if (TrackJson.codec.matchesAny(task.mimeType, task.extension)) {
                // copyStream sets item.progressBytes to config.offset before calling, so this adds
                // only the bytes since the last report, 6000 in the example above.
                task.downloaded = task.downloaded + item.progressBytes - config.lastReported;
                task.notifyProgress();
            } else {
                task.skipItem(item);
            }

            config.lastReported = downloadedBytes;
            config.lastTime = now;
        }
    }

    /**
     * Only for tasks matched by TrackJson.codec. The length header is parsed only when the first
     * header is absent, otherwise it stays -1. Without a playlist, an existing output file is left
     * alone; otherwise a known length is added to the task total and stored as item.endOffset (-1
     * when unknown). With a playlist, a known length that differs replaces the total.
     */
    public final void updateLength(HttpURLConnection connection, String outputPath) {
        if (TrackJson.codec.matchesAny(task.mimeType, task.extension)) {
            long length = -1;

            if (connection.getHeaderField(StringDecryptor.decrypt("")) == null) {
                length = parseLongHeader(connection, StringDecryptor.decrypt(""), -1);
            }

            if (TextUtils.isEmpty(task.playlist)) {
                File candidate = new File(outputPath);
                if (candidate.exists()) return;
                long expected = length;

                if (expected != -1) {
                    task.totalLength += expected;
                    task.updateTotal();
                }

                item.endOffset = expected;
            } else if (task.totalLength != length && length != -1) {
                task.totalLength = length;
                task.updateTotal();
            }
        }
    }

    /**
     * Each loop iteration checks cancellation, opens a connection with redirects turned off so the
     * URL can be rewritten here, adds headers and acts on the status. 200 and 206 write the body
     * and return; redirects and some 403 responses loop again; every other status throws. The
     * connection is always disconnected, and checked exceptions escape through sneakyThrow.
     */
    public void fetch(AppConfig config) {
        try {
            AppConfig mutableConfig = config;
            // Each call restarts the attempt count and offset; download() zeroes
            // item.progressBytes between segments, so only the first segment can resume part-way.
            mutableConfig.reset();
            mutableConfig.offset = item.progressBytes;
            HttpURLConnection connection;

            do {
                // Post-increment lets attempts 0 through 6 connect; the check that sees 7 throws
                // 497, so there are at most seven connections, redirects included.
                if (mutableConfig.attempts++ >= 7) {
                    throw new HttpException(497, StringDecryptor.decrypt(""));
                }

                connection = null;

                try {
                    checkNotCancelled();
                    connection = (HttpURLConnection) mutableConfig.url.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(app.download3.config.AppConfig.getTimeoutMillis(this.context));
                    connection.setReadTimeout(app.download3.config.AppConfig.getLoadTimeoutMillis(this.context));
                    this.applyHeaders(mutableConfig, connection);

                    this.responseCode = connection.getResponseCode();

                    switch (this.responseCode) {
                        case 200:
                            // A 200 whose normalized content type equals one fixed value is
                            // rejected with 499, which download() does not re-download.
                            if (StringDecryptor.decrypt("").equals(AdEventListener2.normalizeMime(connection.getContentType()))) {
                                throw new HttpException(499, StringDecryptor.decrypt(""));
                            }
                            this.updateLength(connection, mutableConfig.path);
                            this.writeStream(mutableConfig, connection);
                            this.retryCount = 0;
                            return;
                        case 206:
                            this.updateLength(connection, mutableConfig.path);
                            this.writeStream(mutableConfig, connection);
                            this.retryCount = 0;
                            return;
                        // Resumable tasks get 416, which download() hands to
                        // task.handleRangeNotSatisfiable; other tasks get 489.
                        case 416:
                            if (task.resumable) {
                                throw new HttpException(416, StringDecryptor.decrypt(""));
                            }
                            throw new HttpException(489, StringDecryptor.decrypt(""));
                        case 403:
                            // When either of two request headers was set, the task is marked
                            // complete and the loop connects again, using up an attempt; otherwise
                            // the status is handled like 416.
                            if (!TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))
                                    || !TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))) {
                                task.markComplete();
                                continue;
                            }
                            if (task.resumable) {
                                throw new HttpException(416, StringDecryptor.decrypt(""));
                            }
                            throw new HttpException(489, StringDecryptor.decrypt(""));
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            String locationHeader = connection.getHeaderField(StringDecryptor.decrypt(""));
                            // A relative Location is resolved against the current URL, and spaces
                            // are replaced before the URL is rebuilt; each redirect uses one of
                            // the seven attempts.
                            URL target = mutableConfig.url = new URL(mutableConfig.url, locationHeader);
                            String redirect = target.toString().replace(" ", StringDecryptor.decrypt(""));
                            mutableConfig.url = new URL(redirect);

                            if (this.responseCode == 301) {
                                mutableConfig.redirectUrl = mutableConfig.url.toString();
                            }

                            continue;
                        case 421:
                            if (TrackJson.codec.matchesAny(task.mimeType, task.extension) && task.allowRetry) {
                                throw new HttpException(1001, StringDecryptor.decrypt(""));
                            }
                            HttpException.create(this.responseCode, connection.getResponseMessage());
                            // create() throws for unhandled response codes
                            throw null;
                        case 500:
                            throw new HttpException(500, connection.getResponseMessage());
                        case 503:
                            // Stores the header value in config.retryAfter before throwing, so
                            // notifyResult can pass it to the item.
                            readRetryAfter(mutableConfig, connection);
                            throw new HttpException(503, connection.getResponseMessage());
                        default:
                            HttpException.create(this.responseCode, connection.getResponseMessage());
                            // create() throws for unhandled response codes
                            throw null;
                    }
                } catch (IOException readException) {
                    // Connect and response-read IOExceptions become 495, which download() may
                    // retry.
                    throw new HttpException(495, readException);
                } finally {
                    if (connection != null) connection.disconnect();
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Copies the outcome into the item, then lets the task record it together with the message.
     */
    public final void notifyResult(AppConfig config, int errorCode, String message, int attempts) {
        item.level = errorCode;
        item.attemptCount = attempts;
        item.retryAfter = config.retryAfter;
        item.responseCode = responseCode;

        task.updateResult(item, message);
    }

    /**
     * Task headers with an empty name or value are skipped. getUserAgent() is added under one
     * header only when that header is absent, and a fixed header is always set. Resumable tasks
     * not matched by the codec get a range that starts at offset + startTime; every other task
     * resets offset to 0, so the whole body is written from item.startTime.
     */
    public final void applyHeaders(AppConfig config, HttpURLConnection connection) {
        for (Pair<String, String> header : task.getHeaders()) {
            if (TextUtils.isEmpty(header.second) || TextUtils.isEmpty(header.first)) continue;
            connection.addRequestProperty(header.first, header.second);
        }

        if (connection.getRequestProperty(StringDecryptor.decrypt("")) == null) {
            connection.addRequestProperty(StringDecryptor.decrypt(""), getUserAgent());
        }

        connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (task.resumable && !TrackJson.codec.matchesAny(task.mimeType, task.extension)) {
            String range = StringDecryptor.decrypt("") + (config.offset + item.startTime) + StringDecryptor.decrypt("");

            // The part count comes from the configured thread count unless the task has a
            // container list. An item that is not the last part gets its endOffset appended; for
            // example, with 4 parts, indexes 0 to 2 get a closed range and index 3 stays
            // open-ended.
            int parts = app.download3.config.AppConfig.getThreadCount(this.context);
            List<ItemListJson.Item> container = task.container;

            if (container != null) parts = container.size();
            if (item.index < parts - 1) {
                range = range + item.endOffset;
            }

            connection.addRequestProperty(StringDecryptor.decrypt(""), range);
        } else {
            config.offset = 0;
        }

        if (config.offset > 0) {
            config.rangeRequested = true;
        }

        if (config.extraHeader != null) {
            connection.addRequestProperty(StringDecryptor.decrypt(""), config.extraHeader);
        }
    }

    public final String getUserAgent() {
        String value = task.userAgent;
        return value == null ? StringDecryptor.decrypt("") : value;
    }

    public final void recordIndex(int index) throws JSONException {
        task.recordIndex(index);
    }

    /**
     * On a read failure, the current offset is first saved to the task's content URI so the
     * progress survives. checkNotCancelled then throws 195 if the task is no longer ACTIVE.
     * Otherwise it throws 489 for supported mime types and 495 for the rest.
     */
    public final int readChunk(AppConfig config, byte[] buffer, InputStream stream) throws HttpException {
        try {
            return stream.read(buffer);
        } catch (IOException readException) {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), config.offset);

            this.context.getContentResolver().update(task.getUri(), values, null, null);

            checkNotCancelled();
            if (canRetry(config)) {
                throw new HttpException(489, StringDecryptor.decrypt("") + readException + StringDecryptor.decrypt(""), readException);
            }

            throw new HttpException(495, StringDecryptor.decrypt("") + readException, readException);
        }
    }

    /**
     * Each chunk is written before offset advances, so a failed write leaves progress at the last
     * byte written. The offset is mirrored into item.progressBytes, reported under the throttle,
     * and checkState runs next. At end of stream, finishProgress counts whatever the throttle held
     * back.
     */
    public final void copyStream(RandomAccessFile outputFile, AppConfig config, InputStream stream) throws HttpException {
        byte[] buffer = new byte[16384];

        if (PathUtils.isSupported(config.mimeType)) {
            drmSession = DrmSession.acquire(context, config.mimeType);
            if (drmSession == null) {
                // Without a session the content cannot be converted, so the download stops with
                // 406 before any byte is read.
                throw new HttpException(406, StringDecryptor.decrypt("") + config.mimeType + StringDecryptor.decrypt(""));
            }
        }

        while (true) {
            int read = readChunk(config, buffer, stream);
            if (read == -1) break;

            config.received = true;

            writeChunk(outputFile, config, buffer, read);

            config.offset += read;
            item.progressBytes = config.offset;

            reportProgress(config);

            checkState(config);
        }

        finishProgress(config);

        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the cancelled flag, then throws 195 with the state name unless the task is ACTIVE.
     */
    public final void checkNotCancelled() throws HttpException {
        cancelled = false;

        DownloadTask.State state = task.getState();
        if (state != DownloadTask.State.ACTIVE) {
            throw new HttpException(195, state.name());
        }
    }

    public final void readRetryAfter(AppConfig config, HttpURLConnection connection) {
        // A missing or unparseable header yields -1, which is clamped to 0.
        config.retryAfter = connection.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (config.retryAfter < 0) {
            config.retryAfter = 0;
        }
    }

    /**
     * Same accounting as reportProgress but without the throttle, so the final bytes are always
     * counted.
     */
    public final void finishProgress(AppConfig config) {
        if (TrackJson.codec.matchesAny(task.mimeType, task.extension)) {
            task.downloaded = task.downloaded + item.progressBytes - config.lastReported;
            task.notifyProgress();
        } else {
            task.skipItem(item);
        }
    }

    /**
     * The error code starts at 491 and becomes 200 on success or the status of any HttpException.
     * Codec tasks with a playlist walk the segments from the playlist's start index and then let
     * TrackJson.codec.download decide 200 or 487. Codec tasks without one fetch segments
     * startIndex through endIndex inclusive. All other tasks do a single fetch.
     */
    public final void download() {
        try {
            retryScheduled = false;
            AppConfig config = new AppConfig(task, item);
            int attemptCount = item.attemptCount;
            int errorCode = 491;
            String message = null;

            try {
                NetworkInfo networkInfo = downloadManager.getNetworkInfo(task.networkKey);
                if (networkInfo != null) {
                    config.networkType = networkInfo.getType();
                }

                try {
                    config.url = TextUtils.isEmpty(task.primaryUrl)
                            ? new URL(task.url)
                            : new URL(task.primaryUrl);
                } catch (MalformedURLException malformedException) {
                    throw new HttpException(400, malformedException);
                }

                if (TrackJson.codec.matchesAny(task.mimeType, task.extension)) {
                    if (!TextUtils.isEmpty(task.playlist)) {
                        Playlist indicator = TrackJson.codec.parseTrack(task.playlist);
                        int startIndex = TrackJson.codec.startIndex(task.playlist);

                        if (indicator != null) {
                            // Each segment gets its own URL, path and report mark, and its index
                            // is recorded after it finishes.
                            for (int index = startIndex; index < task.segments.size(); index++) {
                                config.url = new URL(task.segments.get(index).getUrl());
                                config.path = task.pathAt(index);
                                config.lastReported = 0;
                                fetch(config);
                                recordIndex(index);

                                item.progressBytes = 0;
                            }
                        }

                        if (!TrackJson.codec.download(context, task.extension, task.segments, task.url, task.headers)) {
                            errorCode = 487;
                        } else {
                            errorCode = 200;
                        }
                    } else {
                        for (int currentIndex = item.startIndex; currentIndex <= item.endIndex; currentIndex++) {
                            config.url = new URL(task.segments.get(currentIndex).getUrl());
                            config.path = task.pathAt(currentIndex);
                            config.lastReported = 0;

                            // item.startIndex moves forward before each fetch, so a later run of
                            // this item resumes at the segment that failed.
                            item.startIndex = currentIndex;
                            item.progressBytes = 0;

                            fetch(config);
                        }
                        errorCode = 200;
                    }
                } else {
                    fetch(config);
                    errorCode = 200;
                }
            } catch (HttpException httpException) {
                errorCode = httpException.getStatusCode();
                message = httpException.getMessage();

                String logTag = StringDecryptor.decrypt("") + task.name + StringDecryptor.decrypt("") + message;

                // attemptCount drops to 1 if any bytes arrived and grows by one otherwise. A retry
                // needs task.retryCount below the configured maximum and a status other than 499.
                // A lost or changed network gives 195; otherwise the thread calls download() again
                // while this.retryCount allows it, and gives 194 once the limit is reached.
                if (isRetryable(errorCode)) {
                    attemptCount = config.received ? 1 : ++attemptCount;
                    item.attemptCount = attemptCount;

                    if (task.retryCount < app.download3.config.AppConfig.getMaxTasks(this.context) && errorCode != 499) {
                        NetworkInfo networkInfo = downloadManager.getNetworkInfo(task.networkKey);
                        if (networkInfo == null || networkInfo.getType() != config.networkType || !networkInfo.isConnected()) {
                            errorCode = 195;
                        } else if (retryCount < app.download3.config.AppConfig.getRetryCount(this.context)) {
                            try {
                                retryCount++;
                                // The nested call reports its own result in its finally block;
                                // setting retryScheduled only after it returns keeps the outer
                                // finally from reporting again.
                                download();
                                retryScheduled = true;
                            } catch (Exception exception) {
                            }
                        } else {
                            retryScheduled = false;
                            errorCode = 194;
                        }
                    }
                }
            } catch (Throwable throwable) {
                // For non-HTTP failures, the message is the first seven stack frames joined
                // together, or the exception message when there is no stack.
                StackTraceElement[] stack = throwable.getStackTrace();
                if (stack != null) {
                    StringBuilder stackBuilder = new StringBuilder();
                    int count = 0;
                    for (StackTraceElement element : stack) {
                        if (count >= 7) break;
                        stackBuilder.append(element.toString());
                        count++;
                    }
                    message = stackBuilder.toString();
                } else {
                    message = throwable.getMessage();
                }

                String logTag = StringDecryptor.decrypt("") + task.name + StringDecryptor.decrypt("") + message;
            } finally {
                // 1001 cancels the task and logs the event, and 416 is delegated to the task. Any
                // other code is reported through notifyResult unless a nested retry already did
                // so, and success also increments the TrafficStats operation count.
                if (errorCode == 1001) {
                    task.markCancelled();
                    EventLogger.logTagged(
                            context,
                            1001,
                            task.mimeType,
                            task.url,
                            task.headers,
                            StringDecryptor.decrypt("")
                    );
                } else if (errorCode == 416) {
                    task.handleRangeNotSatisfiable();
                } else {
                    if (!retryScheduled) {
                        if (errorCode == 200) {
                            TrafficStats.incrementOperationCount(1);
                        }
                        notifyResult(config, errorCode, message, attemptCount);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
