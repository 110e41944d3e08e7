/* Stand-in for the user-tag SDK's worker (org.adoto.xut, not served): only what the app's user-tag scheduler calls. */
package org.adoto.xut.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** The SDK's user-tag fetch; the stand-in fetches nothing and reports success. */
public class AdotoUserTagWorker extends Worker {

    public AdotoUserTagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }

    /** A fetch run on the app's handler instead of WorkManager; the stand-in's run does nothing. */
    public static class DelayedTask implements Runnable {
        public final String name;
        public final Data data;

        public DelayedTask(String name, Data data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public void run() {
        }
    }
}
