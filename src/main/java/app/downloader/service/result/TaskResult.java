package app.downloader.service.result;

/** The outcome of one download task, as a ResultChecker judges it. */
public class TaskResult {
}
