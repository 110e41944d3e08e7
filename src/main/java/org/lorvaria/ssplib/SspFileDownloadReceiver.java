package org.lorvaria.ssplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspFileDownloadReceiver extends BroadcastReceiver {
    public static final SspFileDownloadReceiver INSTANCE = new SspFileDownloadReceiver();
    public static final Map<Long, Integer> downloadState = new LinkedHashMap<>();
    public static final Map<Long, Function1<Boolean, Unit>> mCallbackMap = new LinkedHashMap<>();
    public static boolean mRegistered;
    public static final String NOTIFY_CLICK_OPERATION = StringDecryptor.decrypt("");
    public static OnDownloadCompleteListener onDownloadCompleteListener;

    private final Function1<Boolean, Unit> removeCallback(Context context, long downloadId) {
        Function1<Boolean, Unit> callback = mCallbackMap.remove(downloadId);
        if (mRegistered && mCallbackMap.isEmpty()) {
            mRegistered = false;
        }

        return callback;
    }

    @SuppressWarnings("unchecked")
    public final void addDownloadCallback(Context context, long downloadId, OnDownloadCompleteListener onDownloadCompleteListener, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onDownloadCompleteListener, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        downloadState.put(downloadId, -1);
        SspFileDownloadReceiver.onDownloadCompleteListener = onDownloadCompleteListener;
        mCallbackMap.put(downloadId, (Function1<Boolean, Unit>) callback);
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(NOTIFY_CLICK_OPERATION);
            context.getApplicationContext().registerReceiver(this, filter);
            mRegistered = true;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(intent, StringDecryptor.decrypt(""));
        String idExtra = StringDecryptor.decrypt("");
        long downloadId = intent.getLongExtra(idExtra, -1L);
        if (Intrinsics.areEqual(intent.getAction(), StringDecryptor.decrypt(""))) {
            if (downloadState.get(downloadId) != null) {
                downloadState.put(downloadId, 1);
            }
        } else if (Intrinsics.areEqual(intent.getAction(), NOTIFY_CLICK_OPERATION)) {
            Integer state = downloadState.get(downloadId);
            if (state != null && state == 1) {
                NotificationHelper.INSTANCE.dismissNotification(downloadId);

                try {
                    OnDownloadCompleteListener listener = onDownloadCompleteListener;
                    if (listener != null) {
                        listener.onRestart();
                        return;
                    }
                    // the listener has not been set yet
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                } catch (Exception e) {
                    if (SspSdkKt.DEBUG) {
                        String logTag = StringDecryptor.decrypt("");
                        String logMessage = StringDecryptor.decrypt("");
                        Log.d(logTag, logMessage, e);
                    }
                }
            }
        }

    }

    public final void sendCompleteBroadcast(Context context, long downloadId) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        String idExtra = StringDecryptor.decrypt("");
        intent.putExtra(idExtra, downloadId);
        context.sendBroadcast(intent);
    }
}
