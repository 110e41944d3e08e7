package core.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.cache.expiry.Sticker;
import app.cache.expiry.CacheFileStore;
import app.cache.expiry.CacheFlags;
import app.cache.expiry.IdUtils;
import app.analytics.event.cache.UploadStats;
import app.sync.policy.SyncMode;
import app.info.events.ActivityTracker;
import app.analytics.event.tracker.EventReporter;
import app.analytics.event.tracker.EventTracker;
import app.info.events.NetworkReporter;
import app.analytics.event.tracker.ReportEndpoint;
import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;
import app.network.AsyncCall;
import app.network.Result;
import app.report.CacheExecutors;
import core.common.SyncSettings;
import app.report3.CallbackResultParser;
import app.report3.ReportRequestBody;
import app.report3.SyncSnapshot;
import data.event.model.SyncItem;
import app.display.hdr.device.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects sync items on a dedicated handler thread, splits them into batches of 100 and
 * uploads them on a background executor. Batches that fail are kept in the sent list for a
 * later attempt. A timer message also accumulates the session time and reports it.
 */
public abstract class Layer extends ImageLoader2 {

    public Handler handler;
    public final List<SyncItem> pendingItems = Collections.synchronizedList(new ArrayList<SyncItem>());
    public final List<List<SyncItem>> batches = Collections.synchronizedList(new ArrayList<List<SyncItem>>());
    public final List<SyncItem> sentItems = Collections.synchronizedList(new ArrayList<SyncItem>());
    public AtomicBoolean flushing = new AtomicBoolean(false);
    public static long lastFlushTime = 0;
    public final String itemKey = StringDecryptor.decrypt("");
    public final String indexKey = StringDecryptor.decrypt("");
    public final String urlKey = StringDecryptor.decrypt("");

    /**
     * Starts the background thread, creates the message handler on its looper and
     * initializes the event tracker with that looper.
     */
    public Layer() {
        HandlerThread thread = new HandlerThread(threadName());
        thread.start();
        Looper looper = thread.getLooper();
        initHandler(looper);
        EventTracker.init(AppInfo.getContext(), looper);
    }

    public void scheduleUpload(String seq, long delay) {
        Message message = handler.obtainMessage();
        message.what = 11;
        handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(urlKey, seq);
        message.setData(data);
        handler.sendMessageDelayed(message, delay);
    }

    public final void handleFlushMessage(Message msg) {
        if (!flushing.get()) {
            Context context = AppInfo.getContext();
            if (NetworkUtils.isConnected(context)) {
                sendDelayedUpload(msg.getData().getString(urlKey));
            } else {
                scheduleSendCheck();
            }
        }
    }

    /**
     * Adds the time since the last check to the stored session time and reports it,
     * then schedules the next check.
     */
    public final void checkFlushTimer() {
        long elapsed = System.currentTimeMillis() - lastFlushTime;
        if (elapsed > 0L && elapsed < 1800000L) {
            long sessionTime = CacheFlags.getSessionTime() + elapsed;
            CacheFlags.setSessionTime(sessionTime);
            Bundle data = new Bundle();
            data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (AppInfo.isReady()) {
                data.putInt(StringDecryptor.decrypt(""), AppInfo.getVipStatus());
            }
            data.putLong(StringDecryptor.decrypt(""), elapsed);
            data.putLong(StringDecryptor.decrypt(""), sessionTime);
            EventReporter.getInstance().sendEvent(67301493, data);
        }
        scheduleNextCheck();
    }

    /**
     * Merges pending and cached items, splits them into batches of 100 and starts sending them.
     */
    public final void handleBatch(Bundle data) {
        if (data != null) {
            List all = new ArrayList<>();
            all.addAll(pendingItems);
            all.addAll(CacheFileStore.loadItems(getBatchSize()));
            int batchCount = Double.valueOf(Math.ceil(all.size() * 1.0 / 100.0)).intValue();
            int next;
            for (int index = 0; index < batchCount; index = next) {
                next = index + 1;
                if (next == batchCount) {
                    List batch = new ArrayList<>();
                    int size = all.size();
                    for (int j = index * 100; j < size; j++) {
                        batch.add(all.get(j));
                    }
                    batches.add(batch);
                } else {
                    List batch = new ArrayList<>();
                    int end = next * 100;
                    for (int j = index * 100; j < end; j++) {
                        batch.add(all.get(j));
                    }
                    batches.add(batch);
                }
            }
            all.clear();
            pendingItems.clear();
            List<List<SyncItem>> queued = batches;
            if (queued != null && queued.size() > 0) {
                startSend(batches, SyncSettings.getInstance().getEndpoint(), getReportType());
            }
        }
    }

    public final void flushNow() {
        ActivityTracker.endSession();
    }

    public boolean postTask(Runnable r) {
        return handler.post(r);
    }

    public final void sendDelayedUpload(String seq) {
        handler.removeMessages(3);
        Message message = handler.obtainMessage();
        message.what = 3;
        handler.sendMessageDelayed(message, 500);
    }

    public void cancelPing() {
        handler.removeMessages(5);
    }

    /**
     * Creates the handler that dispatches the queue messages on the background looper.
     *
     * @param looper Handler thread looper
     */
    public final void initHandler(Looper looper) {
        this.handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handleItem(msg);
                        break;
                    case 2:
                        clearPending();
                        break;
                    case 3:
                        if (!SyncSettings.getInstance().isEnabled()) return;
                        handleBatch(msg.getData());
                        break;
                    case 5:
                        flushNow();
                        break;
                    case 10:
                        clearSentItems();
                        break;
                    case 12:
                        removeSent(msg.getData());
                        break;
                    case 11:
                        handleFlushMessage(msg);
                        break;
                    case 15:
                        checkFlushTimer();
                        break;

                }
            }
        };
    }

    public final void clearSentItems() {
        if (CacheFileStore.isStale(sentItems, getBatchSize())) {
            sentItems.clear();
        }
    }

    public final void removeSent(Bundle data) {
        String seq = data.getString(StringDecryptor.decrypt(""));
        EventTracker.removeSent(seq);
    }

    /**
     * Resets the event tracker when the last launch is more than 30 minutes ago or in the future.
     */
    public final void checkSession() {
        long now = System.currentTimeMillis();
        long last = CacheFlags.getLastLaunch();
        long delta = now - last;
        if (delta > 1800000L) {
            EventTracker.reset();
        }
        if (delta < 0) {
            EventTracker.reset();
        }
    }

    /**
     * Records the check time and schedules the next timer message; the delay grows with
     * the stored session time.
     */
    public void scheduleNextCheck() {
        lastFlushTime = System.currentTimeMillis();
        long sessionTime = CacheFlags.getSessionTime();
        if (Sticker.isUnderOneMinute(sessionTime)) {
            Handler handler1 = handler;
            handler1.sendMessageDelayed(handler.obtainMessage(15), 15000);
        } else if (Sticker.isUnderFiveMinutes(sessionTime)) {
            Handler handler1 = handler;
            handler1.sendMessageDelayed(handler.obtainMessage(15), 60000);
        } else if (Sticker.isUnderTwoHours(sessionTime)) {
            Handler handler1 = handler;
            handler1.sendMessageDelayed(handler.obtainMessage(15), 300000);
        } else {
            Handler handler1 = handler;
            handler1.sendMessageDelayed(handler.obtainMessage(15), 300000 * 4);
        }
    }

    public final void queueUrl(String seq) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(StringDecryptor.decrypt(""), seq);
        msg.what = 12;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Adds an item to the pending list (dropping the oldest at 1000 items) and schedules
     * either an upload or a send check depending on the sync mode and connectivity.
     *
     * @param msg Message carrying the item and its sync mode
     */
    public final void handleItem(Message msg) {
        SyncItem item = (SyncItem) msg.getData().getSerializable(itemKey);
        int method = msg.getData().getInt(indexKey);

        if (item != null) {
            if (pendingItems.size() >= 1000) {
                pendingItems.remove(0);
            }
            pendingItems.add(item);
        }
        if (!NetworkReporter.isUnset(StringDecryptor.decrypt("")) && SyncSettings.getInstance() != null) {
            if (method == SyncMode.FLUSH.ordinal()) {
                if (!flushing.get()) {
                    Context context = AppInfo.getContext();
                    if (NetworkUtils.isConnected(context)) {
                        sendDelayedUpload(StringDecryptor.decrypt(""));
                        return;
                    }
                    scheduleSendCheck();
                }
            } else {
                if (!flushing.get()) scheduleSendCheck();
            }
        }

    }

    public void schedulePing() {
        handler.removeMessages(5);
        Message message = handler.obtainMessage();
        message.what = 5;
        handler.sendMessageDelayed(message, 300000);
    }

    public final void clearPending() {
        if (CacheFileStore.isStale(pendingItems, getBatchSize())) {
            pendingItems.clear();
        }
    }

    public final void scheduleSendCheck() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Sends the given batches on the executor unless a send is already running.
     * On failure the batches up to the failing index are moved to the sent list
     * and a cleanup is scheduled.
     *
     * @param batches Batches to send
     * @param endpoint Upload endpoint
     * @param attemptCount Value passed on to the request body
     */
    public void startSend(List<List<SyncItem>> batches, final ReportEndpoint endpoint, final int attemptCount) {
        if (flushing.get()) {
            EventReporter.report(32);
            return;
        }
        flushing.set(true);
        CacheExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                sendBatchFrom(batches, batches.size() - 1, endpoint, attemptCount, new Callback() {
                    @Override
                    public void onResult(int resultCode, int count) {
                        if (resultCode == 0) {
                            batches.clear();
                            flushing.set(false);
                        } else {
                            for (int i = 0; i <= count; i++) {
                                sentItems.addAll(batches.get(i));
                            }
                            batches.clear();
                            flushing.set(false);
                            scheduleFlush();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends batches from the given index downwards; stops at the first failed request
     * and reports its result code and index to the callback.
     */
    public final void sendBatchFrom(List<List<SyncItem>> batches, final int index,
                               final ReportEndpoint endpoint, final int attemptCount, final Callback callback) {
        List<SyncItem> batch = batches.get(index);
        if (batch == null || batch.size() <= 0) {
            return;
        }
        SyncSnapshot payload = new SyncSnapshot(
                batch,
                null,
                IdUtils.networkType(AppInfo.getContext()),
                0
        );
        Context mContext = AppInfo.getContext();
        final ReportRequestBody body = new ReportRequestBody(mContext, endpoint, payload, attemptCount);
        final Result response = new AsyncCall<>(
                mContext,
                body,
                new CallbackResultParser(mContext, payload),
                false,
                null,
                StringDecryptor.decrypt("")
        ).execute();
        final boolean success = response.code == 0;
        UploadStats.recordStatus(response.code, body.getServerUrl());
        if (!success) {
            Bundle data = new Bundle();
            data.putInt(StringDecryptor.decrypt(""), response.code);
            EventReporter.reportWithData(5, data);
            callback.onResult(response.code, index);
        } else if (index > 0) {
            sendBatchFrom(batches, index - 1, endpoint, attemptCount, callback);
        } else {
            callback.onResult(response.code, index);
        }
    }

    public final void scheduleFlush() {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        handler.removeMessages(10);
        handler.sendMessageDelayed(msg, 200);
    }

    public final void enqueueItem(SyncItem item, int method) {
        Message item1 = handler.obtainMessage();
        item1.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable(itemKey, item);
        bundle.putInt(indexKey, method);
        item1.setData(bundle);
        handler.sendMessage(item1);
    }

    /**
     * Receives the result code of a send and the index of the last batch tried.
     */
    public interface Callback {
        void onResult(int resultCode, int attemptCount);
    }

}
