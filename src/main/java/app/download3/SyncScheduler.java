package app.download3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.VisibleForTesting;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import app.display.hdr.device.StringDecryptor;
import app.service.ServiceClasses;

/**
 * Keeps the in-memory download tasks in sync with the rows of the content provider.
 * <p>
 * Each refresh loads new rows, updates known tasks, drops tasks whose rows are gone
 * and schedules the next refresh through an alarm or a job.
 * </p>
 */
public class SyncScheduler {

    /** The active download tasks. */
    public final LongSparseArray<DownloadTask> tasks = new LongSparseArray<DownloadTask>();
    /** The service used for background operations. */
    public Service service;
    /** The executor the tasks are submitted to. */
    public ExecutorService executor = null;

    public TaskListener listener;
    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;

    public static SyncScheduler instance;
    public TaskWorker worker;
    public ServiceHelper serviceHelper;
    public ChangeObserver changeObserver;
    @VisibleForTesting
    public NetworkHelper networkHelper;

    private static final int MSG_REFRESH = 1;

    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Object[] objects = (Object[]) msg.obj;
            boolean manual = (Boolean) objects[0];

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            synchronized (tasks) {
                refreshTasks(manual);
            }
            return true;
        }
    };

    /**
     * Retrieves the singleton instance of SyncScheduler.
     *
     * @param service the service associated with this scheduler
     * @return the instance of SyncScheduler
     */
    public static SyncScheduler getInstance(Service service) {
        synchronized (SyncScheduler.class) {
            if (instance == null) {
                instance = new SyncScheduler(service);
            }
            return instance;
        }
    }

    /**
     * Constructs a SyncScheduler for a given service.
     *
     * @param service the service to be used by the scheduler
     */
    public SyncScheduler(Service service) {
        this.service = service;
        this.context = service.getApplicationContext();
        executor = createExecutor();
        if (networkHelper == null) {
            networkHelper = new NetworkHelper(context);
        }

        DownloadManager2 manager = DownloadManager2.getInstance(context);
        listener = manager.getTaskListener();
        handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), callback);
        worker = new TaskWorker(context);
        serviceHelper = new ServiceHelper(service, networkHelper, DownloadManager2.getInstance(context).getServiceInfo());
        changeObserver = new ChangeObserver();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = DownloadContract.getContentUri(context);
        resolver.registerContentObserver(uri, true, changeObserver);
    }

    /**
     * Posts a message to refresh the tasks on the handler thread, replacing any pending one.
     *
     * @param manual flag handed on to each task when it is submitted
     */
    public void postRefresh(boolean manual) {
        handler.removeMessages(MSG_REFRESH);
        handler.obtainMessage(MSG_REFRESH, new Object[]{manual}).sendToTarget();
    }

    /**
     * Updates the service used by the scheduler.
     *
     * @param service the new service to be set
     */
    public void setService(Service service) {
        this.service = service;
        if (serviceHelper != null) {
            serviceHelper.setService(service);
        }
    }

    /**
     * Hook called for a task whose row was deleted; does nothing here.
     *
     * @param task  the task concerned
     * @param state the state code passed by the caller
     */
    @VisibleForTesting
    public final synchronized void updateTask(DownloadTask task, int state) {
    }

    /**
     * Starts the worker, if there is one.
     */
    public void startWorker() {
        if (worker != null) {
            worker.start();
        }
    }

    /**
     * Observes content changes and posts a refresh.
     */
    public class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            postRefresh(false);
        }
    }

    /**
     * Creates and returns a custom ExecutorService for task scheduling.
     *
     * @return the configured ExecutorService
     */
    public final ExecutorService createExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(50, 50, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Creates a download task from the current cursor row and adds it to the active tasks.
     *
     * @param cursor the cursor containing task details
     * @param now    the current time in milliseconds
     * @return the loaded DownloadTask
     * @throws JSONException if an error occurs during JSON parsing
     */
    public final DownloadTask loadTask(DownloadTask.TaskCursor cursor, long now) throws JSONException {
        DownloadTask task = cursor.createTask(context, networkHelper, listener);
        tasks.put(task.id, task);
        task.setTag(StringDecryptor.decrypt(""));
        return task;
    }

    /**
     * Removes a task by its ID, stopping and cancelling it and logging it if not yet logged.
     *
     * @param taskId the ID of the task to remove
     */
    public final void removeTask(long taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task.status == 192) {
            task.status = 490;
            if (listener != null) listener.onTaskRemoved(taskId);
        }
        task.setTag(StringDecryptor.decrypt(""));
        serviceHelper.stopTask(taskId);
        networkHelper.cancel(taskId);
        tasks.remove(task.id);

        if (!task.logged) {
            final long duration = System.currentTimeMillis() - task.createdAt;
            EventLogger.logWithExtras(context, taskId, task.url, task.lastError, task.message, task.status, duration, task.tag);
        }
    }

    /**
     * Determines if a task is finished based on its status and other attributes.
     *
     * @param task the task to check
     * @return true if the task is finished, false otherwise
     */
    public final boolean isFinished(DownloadTask task) {
        return task.status == 200 && task.faceFusionResultLive == 1;
    }

    /** IDs of finished tasks; they are passed on one last time and then left out. */
    public List<Long> scheduledIds = new ArrayList<>();

    /** Tasks handed to the service helper on each refresh. */
    public LongSparseArray<DownloadTask> readyTasks = new LongSparseArray<>();

    /**
     * Refreshes the tasks from the content provider, removes those whose rows are gone
     * and schedules the next refresh.
     *
     * @param manual flag handed on to each task when it is submitted
     * @return true if submitting or enqueueing any task returned true
     */
    public final boolean refreshTasks(boolean manual) {
        boolean ran = false;
        final long now = networkHelper.getNow();
        Set<Long> staleIds = new HashSet<>();
        for (int i = 0; i < tasks.size(); i++) {
            staleIds.add(tasks.keyAt(i));
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(DownloadContract.getContentUri(context), null, null, null, null);
        if (cursor == null) {
            return false;
        }

        long nextDelay = Long.MAX_VALUE;
        try {
            DownloadTask.TaskCursor taskCursor = new DownloadTask.TaskCursor(resolver,
                    cursor);

            int idIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""));
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                staleIds.remove(id);
                DownloadTask task = tasks.get(id);
                if (task != null) {
                    taskCursor.refresh(task);
                } else {
                    task = loadTask(taskCursor, now);
                }

                if (task.removed) {
                    resolver.delete(task.getUri(), null, null);
                    updateTask(task, 1);
                } else {
                    ran |= task.submit(executor, manual);
                    ran |= task.enqueue(worker);
                }

                final long delay = task.getDelay(now);
                if (delay != Long.MAX_VALUE && delay != 0) {
                    nextDelay = Math.min(delay, nextDelay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            staleIds.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (long id : staleIds) {
            removeTask(id);
        }
        readyTasks.clear();

        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask task = tasks.valueAt(i);
                if (!scheduledIds.contains(task.id)) {
                    if (isFinished(task)) {
                        scheduledIds.add(task.id);
                    }
                    readyTasks.put(task.id, tasks.get(task.id));
                }
            }
        }
        serviceHelper.submit(readyTasks);

        if (nextDelay > 0 && nextDelay < Long.MAX_VALUE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(ConfigReader.getAction(context.getPackageName()));
                intent.setClassName(context.getPackageName(),
                        ServiceClasses.getAlarmClass().getName());
                intent.setPackage(context.getPackageName());
                AlarmManager alarms = (AlarmManager) service.getSystemService(StringDecryptor.decrypt(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarms.setExact(AlarmManager.RTC_WAKEUP, now + nextDelay, PendingIntent
                            .getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } else {
                    alarms.set(AlarmManager.RTC_WAKEUP, now + nextDelay, PendingIntent
                            .getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
            } else {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(StringDecryptor.decrypt(""));
                ComponentName component = new ComponentName(context.getPackageName(),
                        ServiceClasses.getJobClass().getName());
                JobInfo job = new JobInfo.Builder(2097408,
                        component).setMinimumLatency(nextDelay).build();
                if (scheduler != null) scheduler.schedule(job);
            }
        }
        return ran;
    }
}
