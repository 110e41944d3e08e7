/*
 * Adapts download-task callbacks to an OnDownloadCompleteListener for one download started by
 * DownloadManager's executeDownload, carrying that call's listener, generated id and package name.
 * On completion it records the package with OpenGuideManager and broadcasts completion with the
 * id, and only then notifies the listener. Errors and progress are forwarded with the same id,
 * while paused, pending and warn events are ignored. The listener may be null, in which case
 * completion still records the package and sends the broadcast.
 */
package org.lorvaria.ssplib.download;

import android.content.Context;

import org.lorvaria.ssplib.OnDownloadCompleteListener;
import org.lorvaria.ssplib.OpenGuideManager;
import org.lorvaria.ssplib.SspFileDownloadReceiver;

import app.download.service.DownloadListener;
import app.download.service.DownloadTask;
import runtime.channel.context.AppContext;

public final class DownloadManager$Companion$executeDownload$1 extends DownloadListener {
    /**
     * Null when the caller passed no listener, so each forwarding callback checks it before use.
     */
    public final OnDownloadCompleteListener $listener;
    /**
     * The same value that executeDownload returned and stored in appIdMapper, so listeners and the
     * broadcast can be matched to that call.
     */
    public final long $downloadId;
    public final String $pkg;

    public DownloadManager$Companion$executeDownload$1(OnDownloadCompleteListener listener, long downloadId, String pkg) {
        super();
        $listener = listener;
        $downloadId = downloadId;
        $pkg = pkg;
    }

    @Override
    public void completed(DownloadTask task) {
        OpenGuideManager manager = OpenGuideManager.INSTANCE;
        Context context = AppContext.getContext();
        manager.putDownloadPackage(context, $pkg);
        SspFileDownloadReceiver receiver = SspFileDownloadReceiver.INSTANCE;
        Context receiverContext = AppContext.getContext();
        receiver.sendCompleteBroadcast(receiverContext, $downloadId);
        OnDownloadCompleteListener listener = $listener;
        if (listener != null) {
            listener.onDownloadComplete($downloadId);
        }
    }

    @Override
    public void error(DownloadTask task, Throwable e) {
        OnDownloadCompleteListener listener = $listener;
        if (listener != null) {
            listener.onError($downloadId, e);
        }
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        OnDownloadCompleteListener listener = $listener;
        if (listener != null) {
            listener.progress($downloadId, soFarBytes, totalBytes);
        }
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {}

    @Override
    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {}

    @Override
    public void warn(DownloadTask task) {}
}
