package app.download3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.download.entity.DownloadInfo;
import app.download3.hls.Playlist;

/**
 * One download of the downloads provider as the service holds it in memory: the row's values
 * that DownloadInfo snapshots and refreshes from it, and the state of its download thread
 * (AdEventListener2). SyncScheduler loads it through TaskCursor, submits it and hands its result
 * to TaskWorker.
 */
public class DownloadTask implements DownloadListener2 {
    /** Where the download thread is: running, paused by the user, or stopped for good. */
    public enum State {
        ACTIVE, PAUSED, CANCELLED
    }

    public long id;
    public String title;
    public String fileName;
    /** The mime type of the download. */
    public String attemptCount;
    public String etag;
    public String url;
    public String cookie;
    public String localPath = "";
    public String remark = "";
    public String extraA = "";
    public String extraB = "";

    public int status;
    public int sequence;
    public int supportNetWork;
    public int notifyFlags;
    public int priority;

    public long currentBytes;
    public long totalBytes;
    public long lastModified;
    public boolean resumable;
    /** Set when the task moves to the active set, so its row values are read again before it runs. */
    public boolean dirty;

    public Context context;
    public NetworkHelper networkHelper;
    public TaskListener listener;
    public Future<?> future;
    public final ItemListJson.Item item = new ItemListJson.Item();

    /** The download as its thread fetches it: the mime type, the file it is written to and the urls. */
    public String mimeType;
    public String extension;
    public String name;
    public String primaryUrl;
    public String userAgent;
    /** Extra request headers, one "name: value" a line. */
    public String headers;
    /** The uid whose network the download uses. */
    public int networkKey;
    /** The HLS playlist text, and its segments, when the download is a playlist. */
    public String playlist;
    public List<Playlist.Segment> segments = new ArrayList<>();
    /** The parts a multi-part download is fetched in; null for a single part. */
    public List<ItemListJson.Item> container;

    /** 1 when the user paused it. */
    public int state;
    public int errorCode;
    public boolean stopped;
    public boolean allowRetry;
    public int retryCount;
    public long downloaded;
    public long totalLength;

    public String tag;
    public String lastError;
    public String message;
    public boolean removed;
    public boolean logged;
    public long createdAt = System.currentTimeMillis();
    /** 1 once the finished task's result was handed to TaskWorker. */
    public int faceFusionResultLive;

    public void dirty() {
        dirty = true;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(DownloadContract.getContentUri(context), id);
    }

    public State getState() {
        if (errorCode == 490 || stopped) {
            return State.CANCELLED;
        }
        return state == 1 ? State.PAUSED : State.ACTIVE;
    }

    /** @return the file segment index of an HLS download is fetched into */
    public String pathAt(int index) {
        return extension + "." + index;
    }

    public List<Pair<String, String>> getHeaders() {
        List<Pair<String, String>> list = new ArrayList<>();
        if (!TextUtils.isEmpty(headers)) {
            for (String line : headers.split("\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    list.add(Pair.create(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            }
        }
        return list;
    }

    /** @return true when the part is one of this download's parts */
    public boolean isSkipped(ItemListJson.Item part) {
        return container == null || container.contains(part);
    }

    public void notifyProgress() {
        currentBytes = downloaded;
    }

    /** Takes a single-part download's progress from its part. */
    public void skipItem(ItemListJson.Item part) {
        currentBytes = part.progressBytes;
    }

    public void updateTotal() {
        totalBytes = totalLength;
    }

    /** The server refused the range: the file is fetched complete, from its start. */
    public void markComplete() {
        resumable = false;
    }

    /** Remembers the last HLS segment that was fetched. */
    public void recordIndex(int index) throws JSONException {
        sequence = index;
    }

    public void markCancelled() {
        stopped = true;
        status = 490;
    }

    /** The partial file can't be resumed: start again from the first byte. */
    public void handleRangeNotSatisfiable() {
        resumable = false;
        currentBytes = 0L;
        status = 190;
    }

    /** Stores the download thread's result: the part's final code becomes the task's status, in its row too. */
    public void updateResult(ItemListJson.Item part, String message) {
        status = part.level;
        lastError = message;
        lastModified = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(DownloadManager2.COLUMN_STATUS, status);
        context.getContentResolver().update(getUri(), values, null, null);
    }

    /**
     * Starts the download thread when the task is pending or running and has none.
     *
     * @return true when a thread was started
     */
    public boolean submit(ExecutorService executor, boolean manual) {
        if (status != 190 && status != 192 || future != null && !future.isDone()) {
            return false;
        }
        status = 192;
        item.endIndex = segments.size() - 1;
        future = executor.submit(new AdEventListener2(context, DownloadManager2.getInstance(context), this, this, item));
        networkHelper.track(id, future);
        return true;
    }

    /**
     * Hands a finished task to the worker once, so that its result reaches the TaskListener.
     *
     * @return true when the task was handed over
     */
    public boolean enqueue(TaskWorker worker) {
        boolean finished = DownloadContract.isStatusSuccess(status) || DownloadContract.isStatusError(status);
        if (!finished || faceFusionResultLive == 1) {
            return false;
        }
        faceFusionResultLive = 1;
        return worker.add(this);
    }

    /** @return how long until a task that waits to retry (194) may run again, Long.MAX_VALUE for any other */
    public long getDelay(long now) {
        if (status != 194) {
            return Long.MAX_VALUE;
        }
        return Math.max(0L, lastModified + item.retryAfter * 1000L - now);
    }

    /** Tells the TaskListener how the task ended. */
    public void report() {
        if (listener == null) {
            return;
        }
        DownloadInfo info = new DownloadInfo(this);
        if (DownloadContract.isStatusSuccess(status)) {
            listener.onTaskFinished(info);
        } else {
            listener.onTaskFailed(lastError, info);
        }
    }

    @Override
    public void onProgress(Context context, String path, int count) {
        downloaded += count;
    }

    @Override
    public void onRetry(Context context, String path, int count) {
        retryCount++;
    }

    /** Reads the tasks of the downloads provider's rows: their id, status and file name. */
    public static class TaskCursor {
        public final ContentResolver resolver;
        public final Cursor cursor;

        public TaskCursor(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        public DownloadTask createTask(Context context, NetworkHelper networkHelper, TaskListener listener) {
            DownloadTask task = new DownloadTask();
            task.context = context;
            task.networkHelper = networkHelper;
            task.listener = listener;
            refresh(task);
            return task;
        }

        public void refresh(DownloadTask task) {
            task.id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager2.COLUMN_ID));
            task.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager2.COLUMN_STATUS));
            task.fileName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager2.COLUMN_FILE_NAME));
            task.dirty = false;
        }
    }
}
