/*
 * Declares a task's lifecycle controls and byte-progress queries. A nested TaskManager queues,
 * finds, cancels and resumes TaskItem objects, and a nested AppContext declares only start.
 */
package app.download.service;

import app.downloader.service.model.TaskItem;

public interface DownloadTaskApi {

	interface TaskManager {

		LayerOperationListener queue();

		boolean enqueue(final TaskItem task);

		boolean remove(TaskItem mItem);

		TaskItem findTask(Throwable throwable);

		boolean cancel(TaskItem task);

		boolean resume(TaskItem task);

	}

   interface AppContext {
	 public void  start();
   }
	public int getId();

	void start();

	boolean pause();

	boolean isRunning();

	byte getStatus();

	long getTotalBytes();

	long getSoFarBytes();

	Throwable getError();

	void free();

}
