package com.beldarex.core.feature.material.download;

import app.download.service.DownloadTask;
import app.download.task.AppContext;

/**
 * A material download's listener. It takes the outcomes of the app's downloader (MaterialDownloader's
 * callback) under its own names.
 */
public interface DownloadCallback extends AppContext {
    void onStart(DownloadTask task);

    void onFailure(DownloadTask task);

    void onComplete(DownloadTask task);

    @Override
    default void onStarted(DownloadTask task) {
        onStart(task);
    }

    @Override
    default void onFailed(DownloadTask task) {
        onFailure(task);
    }

    @Override
    default void onCompleted(DownloadTask task) {
        onComplete(task);
    }
}
