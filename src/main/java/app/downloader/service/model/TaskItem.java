package app.downloader.service.model;

/**
 * One download task as the task manager of DownloadTaskApi queues, finds, cancels and resumes it.
 */
public class TaskItem {
}
