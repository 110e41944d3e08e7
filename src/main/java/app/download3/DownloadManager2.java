/*
 * Keeps a table of download rows behind a ContentResolver and starts the service that works
 * through them. Rows come from files already on disk, from DownloadInfo objects, or from queued
 * Request objects, which Request.toContentValues turns into column values. Reads go through Query,
 * which builds the selection and sort order; the cursor is then wrapped in CursorTranslator, which
 * rewrites raw status codes into public status, reason and local-URI values. getInstance keeps one
 * shared instance holding the application context and resolver. Listeners are kept globally or per
 * row ID, and the first registration also registers the broadcast receiver. Starting the service
 * depends on the API level: from Android O on, the code forwards to a running service, starts it
 * in the foreground when work is active, or otherwise schedules a job with the fixed ID 2097187.
 */
package app.download3;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import app.core.download3.util.MimeTypes;
import app.subtitles.http.UrlUtils;
import app.display.hdr.device.StringDecryptor;
import app.download.entity.DownloadInfo;
import app.service.ServiceClasses;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager2 {
    public static final String COLUMN_ID;
    public static final String COLUMN_FILE_NAME;
    public static final String COLUMN_STATUS;
    /**
     * The columns query() asks for; CursorTranslator finds the status, reason and local-URI
     * columns by name, so they must be among these.
     */
    public static final String[] PROJECTION;
    /**
     * Set lazily by the synchronized getInstance and then reused for the life of the process.
     */
    public static DownloadManager2 instance;
    /**
     * When this holds a notification and a notificationId other than -1, hasActiveDownloads
     * returns true without querying the table.
     */
    public ServiceInfo serviceInfo;
    public TaskListener taskListener;
    public DownloadRecord record;
    public IllegalStateFailure failure;
    /**
     * Overwritten by every enqueue call with that request's flag, so it reflects the most recently
     * enqueued request.
     */
    public boolean autoStart = true;
    /** Whether a download's file takes the extension of the type the server answers with. */
    public boolean enabled = true;
    /**
     * Set once in the constructor and used as the base for queries, bulk updates and per-row URIs
     * (baseUri plus the row ID).
     */
    public Uri baseUri = null;
    /**
     * Global listeners with no duplicates (compared by equals); addListener appends to it under
     * the instance lock, and getListeners hands out this live list.
     */
    public List<ConfigListener> listeners = new ArrayList<>();
    /**
     * Listeners keyed by row ID; the list for an ID is created on the first addRequestListener
     * call for it.
     */
    public Map<Long, List<ConfigListener>> requestsById = new HashMap<>();
    public DownloadReceiver receiver = new DownloadReceiver();
    /**
     * Guarded by the DownloadManager2.class lock in registerReceiverOnce; it turns true before the
     * registration attempt, so a registration that throws is not retried.
     */
    public boolean receiverRegistered = false;
    public String packageName;
    public Context appContext;
    public ContentResolver contentResolver;

    static {
        StringDecryptor.decrypt("");
        // The column names are resolved once, when the class loads; COLUMN_STATUS is what the
        // pending and active checks read from each row.
        COLUMN_ID = StringDecryptor.decrypt("");
        COLUMN_FILE_NAME = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        COLUMN_STATUS = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        PROJECTION = new String[]{StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};
        instance = null;
    }

    public DownloadManager2(Context context, String packageName) {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (StringDecryptor.decrypt("").equals(action)) {
                    // Passes onlyIfActive true, so nothing starts unless hasPendingDownloads finds
                    // a pending row, and the start is flagged as background.
                    DownloadManager2.this.startService(true, true);
                }
            }
        };
        this.packageName = packageName;
        // Only the application context is kept, so the long-lived instance holds no reference to
        // the context passed in.
        contentResolver = (appContext = context.getApplicationContext()).getContentResolver();
        baseUri = DownloadContract.getContentUri(appContext);
        DownloadSetup.init();
    }

    /**
     * Produces one argument per ID, in the same order as the placeholders from
     * getWhereClauseForIds; for example {5, 12} gives {"5", "12"}, and an empty array gives an
     * empty array.
     */
    public static String[] getWhereArgsForIds(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

    public static Long getMaxFileSize(Context context) {
        // A fixed 4294967296 bytes (2^32, 4 GiB); the context is not consulted.
        return 4294967296L;
    }

    /**
     * Compares class names exactly against at most 100 entries from
     * ActivityManager.getRunningServices; a missing manager or any exception counts as not
     * running.
     */
    public static boolean isServiceRunning(String className, Context context) {
        try {
            ActivityManager systemService = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (systemService == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo info : systemService.getRunningServices(100)) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Synchronized on the class, so only one instance is built; the context from the first call
     * fixes the package name and app context, and later contexts are ignored.
     */
    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context, context.getPackageName());
        }
        return instance;
    }

    /**
     * Emits a fixed opening piece, then one COLUMN_ID term per ID with a separator only between
     * terms, then a fixed closing piece; for {5, 12} that is term, separator, term, matching the
     * two arguments from getWhereArgsForIds.
     */
    public static String getWhereClauseForIds(long[] ids) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(COLUMN_ID);
            builder.append(StringDecryptor.decrypt(""));
        }
        return builder.append(StringDecryptor.decrypt(""))
                .toString();
    }

    /**
     * Each insert overload parses the new row ID from the last path segment of the URI the
     * resolver returns; a null resolver or a null URI gives -1. This one uses an empty
     * description, category 0 and visible false.
     */
    public long insert(File file) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildFileValues(file, "", 0, false));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    /**
     * Same as the single-file insert, but with the given description and category; visible stays
     * false.
     */
    public long insert(File file, String description, int category) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildFileValues(file, description, category, false));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    /**
     * Passes every value through to buildFileValues; the return rules match the other overloads.
     */
    public long insert(File file, String description, int category, boolean visible) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildFileValues(file, description, category, visible));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    /**
     * An empty description and category 0, with the caller's visible flag.
     */
    public long insert(File file, boolean visible) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildFileValues(file, "", 0, visible));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    /**
     * Builds the row from the info with visible false; returns -1 when there is no resolver or the
     * insert yields no URI.
     */
    public long insert(DownloadInfo info) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildValues(info, false));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    /**
     * Same as the one-argument DownloadInfo insert, but with the caller's visible flag.
     */
    public long insert(DownloadInfo info, boolean visible) {
        ContentResolver resolver = contentResolver;
        if (resolver != null) {
            Uri uri = resolver.insert(DownloadContract.getContentUri(appContext),
                    buildValues(info, visible));
            if (uri == null) {
                return -1L;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1L;
    }

    public Cursor query(Query query) {
        // A null cursor is passed back as null; otherwise the caller receives the translating
        // wrapper and is the one who must close it.
        Cursor cursor = query.runQuery(contentResolver, PROJECTION, baseUri);
        if (cursor == null) {
            return null;
        }
        return new CursorTranslator(cursor, baseUri);
    }

    @VisibleForTesting
    public int update(long requestId, ContentValues values) {
        // Targets the single row at baseUri plus the ID, so no selection is needed; returns the
        // count of updated rows reported by the resolver.
        return contentResolver.update(ContentUris.withAppendedId(baseUri, requestId), values, null, null);
    }

    @TargetApi(24)
    public final void scheduleJob(Context context, boolean background, int startId) {
        // getPendingJob needs API 24, so this is only reached through the Android O branch of
        // startDownloadService.
        JobScheduler systemService = (JobScheduler) context.getSystemService(StringDecryptor.decrypt(""));
        // Only one pending start job at a time
        if (systemService.getPendingJob(2097187) != null) {
            return;
        }
        try {
            // The extras carry the background flag and the startId; the job may run at once
            // (minimum latency 0), must run within 30000 ms, and network type 0 is
            // JobInfo.NETWORK_TYPE_NONE, so it has no network requirement. Exceptions from
            // scheduling are swallowed.
            PersistableBundle bundle = new PersistableBundle();
            bundle.putBoolean(StringDecryptor.decrypt(""),
                    background);
            bundle.putInt(StringDecryptor.decrypt(""),
                    startId);
            systemService.schedule(new JobInfo.Builder(2097187,
                    new ComponentName(context.getPackageName(),
                    ServiceClasses.getJobServiceClass()
                    .getName())).setMinimumLatency(0L).setOverrideDeadline(30000L).setRequiredNetworkType(0)
                    .setRequiresCharging(false).setRequiresDeviceIdle(false).setExtras(bundle).build());
        } catch (Exception e) {}
    }

    public void startService(boolean onlyIfActive, boolean background) {
        // Calls startDownloadService with startId 0.
        startDownloadService(onlyIfActive, background, 0);
    }

    /** The network the download of the uid would use now, or null when there is none. */
    public android.net.NetworkInfo getNetworkInfo(int uid) {
        // Reads the device-wide active network from ConnectivityManager; the uid does not take
        // part, and the result is null when the manager is missing or no network is active.
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public List<ConfigListener> getListeners() {
        // Returns the live list itself, so changes made by callers change the listeners this
        // manager holds.
        return listeners;
    }

    public void startService(boolean onlyIfActive) {
        // Not flagged as background.
        startService(onlyIfActive, false);
    }

    public final void registerReceiverOnce() {
        // Uses the class lock, not the instance monitor that addListener and addRequestListener
        // already hold, so the flag check and the registration happen once per process even across
        // instances.
        synchronized (DownloadManager2.class) {
            if (!receiverRegistered) {
                receiverRegistered = true;
                try {
                    appContext.registerReceiver(receiver, receiver.getIntentFilter());
                } catch (Exception e) {}
            }
        }
    }

    public void onCreate(Application application) {
        // Asks for a start only when pending rows exist (onlyIfActive true), and not in background
        // mode.
        startService(true);
    }

    public DownloadRecord getRecord() {
        return record;
    }

    public void startDownloadService(boolean onlyIfActive, boolean background, int startId) {
        // With onlyIfActive set, every row is scanned through hasPendingDownloads first, and
        // nothing is started when none is pending.
        if (onlyIfActive && !hasPendingDownloads()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service that is already running gets the background flag and startId through
            // startForegroundService; errors are swallowed, and the method returns without
            // touching the scheduled job.
            if (isServiceRunning(ServiceClasses.getDownloadServiceClass()
                    .getName(), appContext)) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(appContext.getPackageName(),
                            ServiceClasses.getDownloadServiceClass().getName());
                    intent.putExtra(StringDecryptor.decrypt(""),
                            background);
                    intent.putExtra(StringDecryptor.decrypt(""),
                            startId);
                    intent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(intent);
                } catch (Exception e) {}
                return;
            }
            // With active work the service is started in the foreground directly, and any pending
            // job with ID 2097187 is cancelled, since the service has just been started. Without
            // active work, the start is deferred to scheduleJob.
            if (hasActiveDownloads()) {
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(),
                        ServiceClasses.getDownloadServiceClass().getName());
                intent.putExtra(StringDecryptor.decrypt(""),
                        background);
                intent.putExtra(StringDecryptor.decrypt(""),
                        startId);
                intent.setPackage(appContext.getPackageName());
                appContext.startForegroundService(intent);
                JobScheduler systemService = (JobScheduler) appContext.getSystemService(StringDecryptor.decrypt(""));
                if (systemService.getPendingJob(2097187) != null) {
                    systemService.cancel(2097187);
                }
            } else {
                scheduleJob(appContext, background, startId);
            }
        } else {
            try {
                // Before Android O a plain startService is used, with the same two extras; any
                // exception is dropped.
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(),
                        ServiceClasses.getDownloadServiceClass().getName());
                intent.putExtra(StringDecryptor.decrypt(""),
                        background);
                intent.putExtra(StringDecryptor.decrypt(""),
                        startId);
                intent.setPackage(appContext.getPackageName());
                appContext.startService(intent);
            } catch (Exception e) {}
        }
    }

    public long enqueue(Request request) {
        try {
            // Set before the insert, so the manager's flag changes even when the insert then
            // fails.
            autoStart = request.isAutoStart();
            // toContentValues can create a directory on disk as a side effect. Any exception from
            // it, from the insert or from parsing the ID makes enqueue return -1.
            ContentValues values = request.toContentValues(packageName);
            Uri uri = contentResolver.insert(DownloadContract.getContentUri(appContext), values);
            if (uri == null) {
                return -1L;
            }
            long id = Long.parseLong(uri.getLastPathSegment());
            // A listener is attached only after a row ID has been parsed, so addRequestListener
            // never sees the -1 failure value from here.
            if (Request.getListener(request) != null) {
                addRequestListener(id, Request.getListener(request));
            }
            return id;
        } catch (Exception e) {
            return -1L;
        }
    }

    public IllegalStateFailure getFailure() {
        return failure;
    }

    public int markDeleted(long... ids) {
        // Delegates with the value false, so the same rule holds: a null or empty ID array throws.
        return setDeleteFlag(false, ids);
    }

    public boolean hasActiveDownloads() {
        ServiceInfo info = serviceInfo;
        // Starts as true and turns false only when the cursor runs out without a matching row.
        boolean found = true;
        if (info != null && info.notification != null
                && info.notificationId != -1) {
            return true;
        }
        // A query with a fixed selection, one argument and a sort order; a null cursor means
        // false.
        Cursor cursor = contentResolver.query(baseUri, null,
                StringDecryptor.decrypt(""),
                new String[]{StringDecryptor.decrypt("")},
                StringDecryptor.decrypt(""));
        if (cursor == null) {
            return false;
        }
        int status;
        // Look for a row that has neither failed nor succeeded
        do {
            if (!cursor.moveToNext()) {
                found = false;
                break;
            }
            status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
        } while (DownloadContract.isStatusError(status)
                || DownloadContract.isStatusSuccess(status));
        cursor.close();
        return found;
    }

    /**
     * Describes a file already on disk as a finished row: status 200, with total and current size
     * both set to file.length(). File.length() and lastModified() return 0 for a missing file, so
     * a missing path gives a zero-size row. The type comes from FileTypes.forPath.
     */
    public final ContentValues buildFileValues(File file, String description, int category, boolean visible) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""),
                packageName);
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(6));
        values.put(StringDecryptor.decrypt(""),
                file.getParent());
        values.put(COLUMN_FILE_NAME, file.getName());
        values.put(StringDecryptor.decrypt(""),
                file.getAbsolutePath());
        values.put(StringDecryptor.decrypt(""),
                Boolean.FALSE);
        values.put(COLUMN_STATUS, Integer.valueOf(200));
        values.put(StringDecryptor.decrypt(""),
                Boolean.FALSE);
        values.put(StringDecryptor.decrypt(""),
                Boolean.TRUE);
        values.put(StringDecryptor.decrypt(""),
                Long.valueOf(file.length()));
        values.put(StringDecryptor.decrypt(""),
                Long.valueOf(file.length()));
        values.put(StringDecryptor.decrypt(""),
                Long.valueOf(file.lastModified()));
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(0));
        values.put(StringDecryptor.decrypt(""),
                FileTypes.forPath(file.getAbsolutePath()));
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(category));
        values.put(StringDecryptor.decrypt(""),
                description);
        values.put(StringDecryptor.decrypt(""),
                Boolean.valueOf(visible));
        return values;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public synchronized void addListener(ConfigListener listener) {
        // A null listener is rejected with IllegalArgumentException before the receiver is
        // registered.
        if (listener == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        registerReceiverOnce();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void addRequestListener(long requestId, ConfigListener listener) {
        // Negative IDs are rejected, which includes the -1 that the insert and enqueue methods
        // return on failure.
        if (requestId < 0L) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        registerReceiverOnce();
        if (!requestsById.containsKey(requestId)) {
            requestsById.put(requestId, new ArrayList<>());
        }
        if (!requestsById.get(requestId).contains(listener)) {
            requestsById.get(requestId).add(listener);
        }
    }

    public void clearValues(long id) {
        // Writes empty strings into two columns of the one row, selected through the generated ID
        // clause rather than a per-row URI.
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""),
                "");
        values.put(StringDecryptor.decrypt(""),
                "");
        contentResolver.update(baseUri, values, getWhereClauseForIds(new long[]{id}), getWhereArgsForIds(new long[]{id}));
    }

    public boolean hasPendingDownloads() {
        // Reads every row (no selection) in a fixed sort order and stops at the first whose status
        // DownloadContract.isStatusPending accepts; an empty table or a null cursor gives false.
        Cursor cursor = contentResolver.query(baseUri, null, null, null,
                StringDecryptor.decrypt(""));
        boolean found = false;
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            if (DownloadContract.isStatusPending(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)))) {
                found = true;
                break;
            }
        }
        cursor.close();
        return found;
    }

    public final ContentValues buildValues(DownloadInfo info, boolean visible) {
        // Shapes the row like buildFileValues, but sizes come from the info's totalBytes and
        // currentBytes rather than from the disk, and the mime type and source come from the info.
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(6));
        values.put(StringDecryptor.decrypt(""),
                info.path);
        String column;
        String value;
        // Fall back to the path when the info has no name
        if (TextUtils.isEmpty(info.name)) {
            column = COLUMN_FILE_NAME;
            value = info.path;
        } else {
            column = COLUMN_FILE_NAME;
            value = info.name;
        }
        values.put(column, value);
        values.put(StringDecryptor.decrypt(""),
                info.filePath);
        values.put(StringDecryptor.decrypt(""),
                info.uri);
        values.put(StringDecryptor.decrypt(""),
                Boolean.TRUE);
        values.put(COLUMN_STATUS, Integer.valueOf(200));
        values.put(StringDecryptor.decrypt(""),
                Boolean.FALSE);
        values.put(StringDecryptor.decrypt(""),
                Boolean.TRUE);
        values.put(StringDecryptor.decrypt(""),
                Long.valueOf(info.totalBytes));
        values.put(StringDecryptor.decrypt(""),
                Long.valueOf(info.currentBytes));
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(0));
        values.put(StringDecryptor.decrypt(""),
                info.mimeType);
        values.put(StringDecryptor.decrypt(""),
                info.source);
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(info.category));
        values.put(StringDecryptor.decrypt(""),
                info.description);
        values.put(StringDecryptor.decrypt(""),
                Boolean.valueOf(info.hidden));
        // The extra value is written only when non-empty, so otherwise that column is left out of
        // the insert.
        if (!TextUtils.isEmpty(info.extra)) {
            values.put(StringDecryptor.decrypt(""),
                    info.extra);
        }
        values.put(StringDecryptor.decrypt(""),
                Boolean.valueOf(visible));
        return values;
    }

    public int setDeleteFlag(boolean value, long... ids) {
        // A null or empty array is rejected before any write.
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""),
                Integer.valueOf(1));
        values.put(StringDecryptor.decrypt(""),
                Boolean.valueOf(value));
        // One ID updates the row URI directly; several IDs use the generated clause. For example
        // {3} updates baseUri plus 3, and {3, 8} sends a two-term clause with the arguments {"3",
        // "8"}.
        if (ids.length == 1) {
            return contentResolver.update(ContentUris.withAppendedId(baseUri, ids[0]), values, null, null);
        }
        return contentResolver.update(baseUri, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    }

    public Map<Long, List<ConfigListener>> getRequestsById() {
        return requestsById;
    }

    /**
     * Read by hasActiveDownloads, where a notificationId of -1 counts as no foreground
     * notification.
     */
    public static class ServiceInfo {
        public Notification notification;
        public Class<?> serviceClass;
        public int foregroundType;
        public int notificationId;
    }

    /**
     * Maps the provider's raw status codes to public status and reason values.
     */
    public static class CursorTranslator extends CursorWrapper {
        /**
         * Used by getLocalUri to build content URIs for rows not stored at a file path.
         */
        public Uri baseUri;

        public CursorTranslator(Cursor cursor, Uri baseUri) {
            super(cursor);
            this.baseUri = baseUri;
        }

        @Override
        public int getInt(int columnIndex) {
            // Narrows getLong, so the translated status and reason values also come out through
            // getInt.
            return (int) getLong(columnIndex);
        }

        @Override
        public long getLong(int columnIndex) {
            // Two column names are computed rather than read: one becomes getReason of the raw
            // status column, the other becomes translateStatus of that same column. Every other
            // column passes through unchanged.
            if (getColumnName(columnIndex)
                    .equals(StringDecryptor.decrypt(""))) {
                return getReason(super.getInt(getColumnIndex(StringDecryptor.decrypt(""))));
            }
            if (getColumnName(columnIndex)
                    .equals(StringDecryptor.decrypt(""))) {
                return translateStatus(super.getInt(getColumnIndex(StringDecryptor.decrypt(""))));
            }
            return super.getLong(columnIndex);
        }

        @Override
        public String getString(int columnIndex) {
            // One column is replaced by getLocalUri; every other string column comes from the
            // wrapped cursor.
            return getColumnName(columnIndex)
                    .equals(StringDecryptor.decrypt(""))
                    ? getLocalUri() : super.getString(columnIndex);
        }

        public final long getPausedReason(int status) {
            // A raw status of 198 gives reason 1006; any other paused status gives 4.
            if (status != 198) {
                return 4L;
            }
            return 1006L;
        }

        public final String getLocalUri() {
            // Read through the overridden getLong, so a column that is not translated returns its
            // stored value.
            long destination = getLong(getColumnIndex(StringDecryptor.decrypt("")));
            Uri uri;
            if (destination != 4L && destination != 5L && destination != 6L) {
                long id = getLong(getColumnIndex(StringDecryptor.decrypt("")));
                uri = ContentUris.withAppendedId(baseUri, id);
            } else {
                String string = getString(getColumnIndex(StringDecryptor.decrypt("")));
                if (string == null) {
                    return null;
                }
                uri = Uri.fromFile(new File(string));
            }
            return uri.toString();
        }

        public final long getReason(int status) {
            // Picks the reason from the translated status: 4 goes to getPausedReason, 16 to
            // getErrorCode, 32 gives 1, 64 gives 2, 1006 gives 1006, and anything else gives 0.
            // For example, raw 193 translates to 4 and then to getPausedReason(193), which is 4.
            int translated = translateStatus(status);
            if (translated != 4) {
                if (translated != 16) {
                    if (translated != 32) {
                        if (translated != 64) {
                            if (translated != 1006) {
                                return 0L;
                            }
                            return 1006L;
                        }
                        return 2L;
                    }
                    return 1L;
                }
                return getErrorCode(status);
            }
            return getPausedReason(status);
        }

        public final int translateStatus(int status) {
            // Raw to public: 190 to 1, 192 to 2, 193 to 4, 194 to 32, 195, 196 and 499 to 64, 198
            // to 1006, 200 to 8, and every other code to 16. The assert runs only when assertions
            // are enabled, so an unknown code still gives 16.
            if (status != 190) {
                if (status != 198) {
                    if (status != 200) {
                        if (status != 499) {
                            switch (status) {
                                case 192:
                                    return 2;
                                case 193:
                                    return 4;
                                case 194:
                                    return 32;
                                case 195:
                                case 196:
                                    break;
                                default:
                                    assert DownloadContract.isStatusError(status);
                                    return 16;
                            }
                        }
                        return 64;
                    }
                    return 8;
                }
                return 1006;
            }
            return 1;
        }

        public final long getErrorCode(int status) {
            // Codes from 400 to 487 and from 500 to 599 are returned unchanged, so 404 gives 404.
            if (400 <= status && status < 488 || 500 <= status && status < 600) {
                return status;
            }
            // For the rest: 199 gives 1007, 488 gives 1009, 489 gives 1008, 492 gives 1001, 493 to
            // 495 give 1011, 497 gives 1005, 498 gives 1010, and 499 gives 1012; any other code,
            // such as 490 or 600, gives 1000.
            if (status != 199) {
                if (status != 404 && status != 503) {
                    if (status == 488) {
                        return 1009L;
                    }
                    if (status == 489) {
                        return 1008L;
                    }
                    switch (status) {
                        case 492:
                            return 1001L;
                        case 493:
                        case 494:
                        case 495:
                            break;
                        default:
                            switch (status) {
                                case 497:
                                    return 1005L;
                                case 498:
                                    return 1010L;
                                case 499:
                                    return 1012L;
                                case 500:
                                    break;
                                default:
                                    return 1000L;
                            }
                            break;
                    }
                }
                return 1011L;
            }
            return 1007L;
        }
    }

    /**
     * This class may be used to filter download manager queries.
     */
    public static class Query {
        /**
         * Null means no ID filter; otherwise runQuery adds the generated ID clause and its
         * arguments.
         */
        public long[] ids = null;
        /**
         * A bit set choosing raw statuses: 1 selects 190, 2 selects 192, 4 selects 193, 8 selects
         * 200, 0x20 selects 194, 0x40 selects both 195 and 196, and 0x10 selects a range built
         * from 400 and 600. Null means no status filter.
         */
        public Integer statusFlags = null;
        public String orderByColumn = StringDecryptor.decrypt("");
        /**
         * runQuery picks one sort keyword when this is 1 and the other for any other value,
         * including the default 2.
         */
        public int orderDirection = 2;
        public boolean onlyVisible = false;

        public final String joinStrings(String separator, Iterable<String> parts) {
            // Puts the separator only between parts, like TextUtils.join: ["a", "b"] with ","
            // gives "a,b", and no parts give an empty string.
            StringBuilder builder = new StringBuilder();
            int first = 1;
            for (String part : parts) {
                if (first == 0) {
                    builder.append(separator);
                }
                builder.append(part);
                first = 0;
            }
            return builder.toString();
        }

        public final String statusClause(String operator, int value) {
            // Builds one term as a fixed prefix, the operator, a fixed middle piece, the number
            // and a fixed suffix.
            return StringDecryptor.decrypt("")
                    + operator
                    + StringDecryptor.decrypt("")
                    + value
                    + StringDecryptor.decrypt("");
        }

        public Cursor runQuery(ContentResolver resolver, String[] projection, Uri uri) {
            List<String> selectionParts = new ArrayList<>();
            long[] filterIds = ids;
            String[] selectionArgs;
            if (filterIds != null) {
                selectionParts.add(DownloadManager2.getWhereClauseForIds(filterIds));
                selectionArgs = DownloadManager2.getWhereArgsForIds(ids);
            } else {
                selectionArgs = null;
            }
            if (statusFlags != null) {
                // The chosen status terms are joined into one part with their own separator, so
                // they form a single entry among the selection parts.
                List<String> statusParts = new ArrayList<>();
                if ((statusFlags.intValue() & 1) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            190));
                }
                if ((statusFlags.intValue() & 2) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            192));
                }
                if ((statusFlags.intValue() & 4) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            193));
                }
                if ((statusFlags.intValue() & 0x40) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            195));
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            196));
                }
                if ((statusFlags.intValue() & 0x20) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            194));
                }
                if ((statusFlags.intValue() & 8) != 0) {
                    statusParts.add(statusClause(StringDecryptor.decrypt(""),
                            200));
                }
                if ((statusFlags.intValue() & 0x10) != 0) {
                    statusParts.add(StringDecryptor.decrypt("")
                            + statusClause(StringDecryptor.decrypt(""),
                            400)
                            + StringDecryptor.decrypt("")
                            + statusClause(StringDecryptor.decrypt(""),
                            600)
                            + StringDecryptor.decrypt(""));
                }
                selectionParts.add(joinStrings(StringDecryptor.decrypt(""),
                        statusParts));
            }
            if (onlyVisible) {
                selectionParts.add(StringDecryptor.decrypt(""));
            }
            // A fixed clause is always appended, so the final selection is never empty, even with
            // no ID, status or visibility filter.
            selectionParts.add(StringDecryptor.decrypt(""));
            String selection = joinStrings(StringDecryptor.decrypt(""),
                    selectionParts);
            String direction = StringDecryptor.decrypt(orderDirection
                    == 1 ? "" : "");
            // The sort order is the column name, one space, then the chosen direction.
            return resolver.query(uri, projection, selection, selectionArgs, orderByColumn + " " + direction);
        }

        public Query setFilterById(long... ids) {
            // Keeps the caller's array itself, so changing it before runQuery changes the filter.
            this.ids = ids;
            return this;
        }
    }

    public static class Request {
        /**
         * Read through getListener by enqueue, which attaches it to the new row ID.
         */
        public ConfigListener listener;
        public CharSequence description;
        public CharSequence title;
        public String destinationPath;
        public Uri destinationUri;
        public String mimeType;
        public int priority;
        public String tag;
        public boolean useSystemCache = false;
        public List<Pair<String, String>> requestHeaders = new ArrayList<>();
        public boolean roamingAllowed = true;
        /**
         * Defaults: visibility 2, one allowed network type bit, and expectedSize -1. All three are
         * written unchanged into the row.
         */
        public int notificationVisibility = 2;
        public boolean meteredAllowed = true;
        public long expectedSize = -1L;
        public boolean scannable = false;
        public int flags = 0;
        /**
         * referer and cookie are written even when left empty, because putIfNonNull skips only
         * null; group is written only when non-empty.
         */
        public String referer = "";
        public String cookie = "";
        public String group = "";
        public int allowedNetworkTypes = 1;
        public boolean autoStart = true;
        public Uri uri;

        public Request(Uri uri) {
            // A null URI throws NullPointerException, and a URI whose scheme is missing or is
            // neither of two fixed values throws IllegalArgumentException, so every built Request
            // has a URI.
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            if (scheme == null
                    || !scheme.equals(StringDecryptor.decrypt(""))
                    && !scheme.equals(StringDecryptor.decrypt(""))) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("")
                        + uri);
            }
            this.uri = uri;
        }

        public static ConfigListener getListener(Request request) {
            return request.listener;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Request setNotificationVisibility(int visibility) {
            notificationVisibility = visibility;
            return this;
        }

        public Request setAllowedNetworkTypes(int networkTypes) {
            allowedNetworkTypes = networkTypes;
            return this;
        }

        public final void setDestinationFromBase(File base, String subPath) {
            // A null subPath clears destinationUri but leaves any earlier destinationPath in
            // place.
            if (subPath == null) {
                destinationUri = null;
            } else {
                destinationUri = Uri.withAppendedPath(Uri.fromFile(base), subPath);
                // The path is the base's absolute path, a fixed separator and the subPath.
                destinationPath = base.getAbsolutePath()
                        + StringDecryptor.decrypt("")
                        + subPath;
            }
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        public final void encodeHttpHeaders(ContentValues values) {
            // Each header becomes one value keyed by a fixed prefix plus its position, counting
            // from 0 in list order; two headers give the prefix followed by 0 and by 1.
            int index = 0;
            for (Pair<String, String> header : requestHeaders) {
                String headerString = header.first
                        + StringDecryptor.decrypt("")
                        + header.second;
                values.put(StringDecryptor.decrypt("")
                        + index, headerString);
                index++;
            }
        }

        public Request setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            // Holds whenever the constructor succeeded; the assert itself runs only with
            // assertions enabled.
            assert uri != null;
            values.put(StringDecryptor.decrypt(""),
                    uri.toString());
            values.put(StringDecryptor.decrypt(""),
                    Boolean.TRUE);
            values.put(StringDecryptor.decrypt(""),
                    packageName);
            String destinationColumn;
            int destination;
            // The system-cache choice writes 5, otherwise 4; both values are among those
            // getLocalUri turns into file URIs.
            if (useSystemCache) {
                destinationColumn = StringDecryptor.decrypt("");
                destination = 5;
            } else {
                destinationColumn = StringDecryptor.decrypt("");
                destination = 4;
            }
            values.put(destinationColumn, Integer.valueOf(destination));
            if (destinationUri != null) {
                values.put(StringDecryptor.decrypt(""),
                        destinationUri.toString());
            }
            // The directory step needs a non-empty destinationPath and at least one of these: a
            // matching mime type, or UrlUtils accepting the source or destination URI.
            boolean typeMatches = MimeTypes.INSTANCE.isType(mimeType,
                    "");
            int scannedValue = 0;
            // Give the file its own directory, made unique when the name is taken
            if ((typeMatches || UrlUtils.matches(uri.toString())
                    || destinationUri != null && UrlUtils.matches(destinationUri.toString()))
                    && !TextUtils.isEmpty(destinationPath)) {
                int lastIndexOf = destinationPath.lastIndexOf(StringDecryptor.decrypt(""));
                // The last separator must be neither the first nor the last character. With a
                // 20-character path and the separator at index 9, parentPath is characters 0 to 8,
                // and fileName is characters 9 to 19, separator included.
                if (lastIndexOf > 0 && lastIndexOf < destinationPath.length() - 1) {
                    String parentPath = destinationPath.substring(0, lastIndexOf);
                    String fileName = destinationPath.substring(lastIndexOf);
                    int extensionIndex = fileName.lastIndexOf(StringDecryptor.decrypt(""));
                    if (extensionIndex > 0 && extensionIndex < fileName.length()) {
                        // The directory name is parentPath plus the part of fileName before the
                        // first split match. String.split takes a regular expression, so the fixed
                        // argument is read as a pattern.
                        String dirPath = parentPath
                                + fileName.split(StringDecryptor.decrypt(""))[0];
                        File file = new File(dirPath);
                        // A taken name gets the current time in milliseconds appended, giving a
                        // fresh directory. mkdir creates this one level only, and its result is
                        // not checked.
                        if (file.exists()) {
                            dirPath = dirPath + System.currentTimeMillis();
                            file = new File(dirPath);
                        }
                        file.mkdir();
                        // The file name, still starting with its separator, is placed inside the
                        // new directory.
                        destinationPath = dirPath + fileName;
                    }
                }
            }
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    destinationPath);
            values.put(StringDecryptor.decrypt(""),
                    tag);
            // A non-scannable request writes 2; a scannable one writes scannedValue, which stays
            // 0.
            values.put(StringDecryptor.decrypt(""),
                    Integer.valueOf(!scannable ? 2 : scannedValue));
            if (!requestHeaders.isEmpty()) {
                encodeHttpHeaders(values);
            }
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    title);
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    description);
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    mimeType);
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    referer);
            putIfNonNull(values,
                    StringDecryptor.decrypt(""),
                    cookie);
            values.put(StringDecryptor.decrypt(""),
                    Integer.valueOf(allowedNetworkTypes));
            values.put(StringDecryptor.decrypt(""),
                    Integer.valueOf(notificationVisibility));
            values.put(StringDecryptor.decrypt(""),
                    Boolean.valueOf(roamingAllowed));
            values.put(StringDecryptor.decrypt(""),
                    Boolean.valueOf(meteredAllowed));
            values.put(StringDecryptor.decrypt(""),
                    Long.valueOf(expectedSize));
            // Every queued row starts at raw status 190, which CursorTranslator reports as status
            // 1.
            values.put(StringDecryptor.decrypt(""),
                    Integer.valueOf(190));
            // Priority is written only when positive, so 0 and negative values leave the column
            // out.
            if (priority > 0) {
                values.put(StringDecryptor.decrypt(""),
                        Integer.valueOf(priority));
            }
            values.put(StringDecryptor.decrypt(""),
                    Integer.valueOf(flags));
            values.put(StringDecryptor.decrypt(""),
                    Boolean.FALSE);
            if (!TextUtils.isEmpty(group)) {
                values.put(StringDecryptor.decrypt(""),
                        group);
            }
            return values;
        }

        public final void putIfNonNull(ContentValues values, String key, Object value) {
            // Null values are left out of the row, and non-null ones are stored as their
            // toString(), so a CharSequence title or description is saved as a String.
            if (value != null) {
                values.put(key, value.toString());
            }
        }

        public Request setDestinationInDirectory(String dirPath, String subPath) {
            // An existing path that is not a directory throws IllegalStateException. A missing one
            // is created with mkdirs, parents included, and a failed creation also throws, so
            // directories are made when the request is configured.
            File file = new File(dirPath);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    throw new IllegalStateException(file.getAbsolutePath()
                            + StringDecryptor.decrypt(""));
                }
            } else if (!file.mkdirs()) {
                throw new IllegalStateException(StringDecryptor.decrypt("")
                        + file.getAbsolutePath());
            }
            setDestinationFromBase(file, subPath);
            return this;
        }

        /** A download that is not visible is left out of the media scan. */
        public Request setVisible(boolean visible) {
            scannable = visible;
            return this;
        }

        public Request setAllowedOverMetered(boolean allowed) {
            // Only stored here; toContentValues writes it as a boolean column.
            meteredAllowed = allowed;
            return this;
        }
    }
}
