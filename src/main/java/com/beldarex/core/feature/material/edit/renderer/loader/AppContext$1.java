/*
 * Wraps a caller's download callback so each download event still reaches it, while also timing
 * the download and reporting how it ended. onStart records the start time, and onFailure and
 * onComplete subtract it from the current time to get the duration they report. Each report
 * carries the result "err" or "200", the page id, the source and the bean's times value. On
 * completion the downloaded file is also handed to the image loader's cache on a background task.
 */
package com.beldarex.core.feature.material.edit.renderer.loader;

import android.content.Context;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.beldarex.core.feature.material.download.DownloadCallback;
import com.beldarex.core.feature.material.edit.renderer.model.EditRendererBean;
import com.beldarex.core.feature.material.edit.renderer.model.Layer;
import com.beldarex.core.feature.material.edit.util.EventTracker;
import com.beldarex.core.feature.material.edit.util.image.ImageLoader2;
import app.download.service.DownloadTask;

public final class AppContext$1 implements DownloadCallback {
    public final DownloadCallback callback;
    public final EditRendererBean bean;
    public final Context context;
    public final String fromSource;
    /**
     * Set in onStart; onFailure and onComplete subtract it from the current time to get the
     * reported duration in milliseconds.
     */
    public long startTime;

    public AppContext$1(DownloadCallback callback, EditRendererBean editRendererBean, Context context, String str) {
        this.callback = callback;
        this.bean = editRendererBean;
        this.context = context;
        this.fromSource = str;
    }

    @Override
    public void onProgress(int i) {
        // Progress is passed through unchanged and is not reported.
        this.callback.onProgress(i);
    }

    @Override
    public void onFailure(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        this.callback.onFailure(downloadTask);
        // The event type defaults to the bean's own type, and the status checks below override it,
        // with STATUS tested first.
        int type = this.bean.getType();
        // Status and cutout-foreground layers are reported under their own event types.
        if (this.bean.getStatus() == Layer.STATUS) {
            type = 9007;
        } else if (this.bean.getStatus() == Layer.CUTOUT_FOREGROUND) {
            type = 8020;
        }
        // Reports the failure under the result "err"; the wrapped callback has already been told
        // before this report is made.
        EventTracker.INSTANCE.report(this.context, type, this.bean.getPageId(), System.currentTimeMillis() - this.startTime, "err", this.fromSource, String.valueOf(this.bean.getTimes()));
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        this.callback.onStart(downloadTask);
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onComplete(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
        filePath.element = downloadTask.getTargetFilePath();
        // Caching runs on a bolts background thread, so it may still be in progress when the
        // wrapped callback's onComplete runs on the next line.
        Task.callInBackground(() -> cacheMaterial(this.context, filePath, this.bean));
        this.callback.onComplete(downloadTask);
        int type = this.bean.getType();
        // Status and cutout-foreground layers are reported under their own event types.
        if (this.bean.getStatus() == Layer.STATUS) {
            type = 9007;
        } else if (this.bean.getStatus() == Layer.CUTOUT_FOREGROUND) {
            type = 8020;
        }
        // Reports success under the result "200", using the same type rules as onFailure.
        EventTracker.INSTANCE.report(this.context, type, this.bean.getPageId(), System.currentTimeMillis() - this.startTime, "200", this.fromSource, String.valueOf(this.bean.getTimes()));
    }

    /**
     * Runs inside the background task, reading the downloaded path out of the ObjectRef; it
     * returns Unit so it can serve as the task's result.
     */
    public static final Unit cacheMaterial(Context context, Ref.ObjectRef<String> filePath, EditRendererBean editRendererBean) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(editRendererBean, "$materialBean");
        ImageLoader2.INSTANCE.cacheImage(context, filePath.element, editRendererBean);
        return Unit.INSTANCE;
    }
}
