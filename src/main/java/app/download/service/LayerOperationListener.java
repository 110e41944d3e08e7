package app.download.service;

/**
 * The queue that DownloadTaskApi.TaskManager hands out for its tasks.
 */
public interface LayerOperationListener {
}
