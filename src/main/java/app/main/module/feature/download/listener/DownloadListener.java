package app.main.module.feature.download.listener;

import app.download.service.DownloadTask;
import app.download.task.AppContext;

/** The material downloader's callback as the editors write it: onStart stands for onStarted. */
public abstract class DownloadListener implements AppContext {

    public void onStart(DownloadTask task) {
    }

    @Override
    public void onStarted(DownloadTask task) {
        onStart(task);
    }
}
