/*
 * Schedules the user-tag worker on a background handler or through WorkManager, depending on the
 * delay. Short delays replace any pending handler task. Long ones become unique one-time work that
 * needs a network connection, and enqueue failures are reported as an event.
 */
package app.usertag.core.worker;

import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.adoto.xut.core.AdotoUserTagWorker;

import app.channel.AppInfo;
import app.core.thread.cache.AppContext;
import app.telemetry.EventReporter;
import AppHolder.common.DeepLinkRouter.strings.StringDecryptor;

public class ImageLoader2 {

    public static Handler handler;
    static {
        // Built at class load from the shared handler thread's looper, which must already be
        // running.
        handler = new Handler(AppContext.getHandlerThread().getLooper());
    }

    public static void schedule(Data data, long delay){

        // 短延迟直接在线程中执行，否则交给 WorkManager
        if(delay < 900000L){

            // Drops every pending task on this handler, not only earlier tag tasks.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new AdotoUserTagWorker.DelayedTask(StringDecryptor.decrypt(""), data),delay);

            return;
        }

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .build();

        try {
            // Cancelling first matters under KEEP, which would otherwise keep unfinished work of
            // the same name and ignore this request.
            WorkManager.getInstance(AppInfo.getContext()).cancelUniqueWork(StringDecryptor.decrypt(""));

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AdotoUserTagWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .build();

            WorkManager.getInstance(AppInfo.getContext()).enqueueUniqueWork(StringDecryptor.decrypt(""), ExistingWorkPolicy.KEEP, workRequest);
        }catch (Exception e){

            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), e.getMessage());

            EventReporter.report(84037493,bundle,true);
        }
    }

}
