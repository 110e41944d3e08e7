/*
 * Keeps one shared TaskManager that holds a map of download tasks keyed by string and a pool of
 * four worker threads. The thread pool is fed by a priority queue. InstanceHolder.getInstance
 * creates the instance on first use, checking before and after taking the static lock so that only
 * one thread builds it.
 */
package app.store;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager {
	public final HashMap<String, DownloadTask> tasks;
	public final ThreadPoolExecutor executor;

	public TaskManager() {
		this.tasks = new HashMap<>();
		// PriorityBlockingQueue without a comparator orders queued tasks by their natural
		// ordering, so anything that waits in the queue must be Comparable.
		BlockingQueue queue = new PriorityBlockingQueue();
		// Core and maximum sizes are both 4, so the pool never runs more than four tasks at once;
		// extra tasks wait in the queue.
		this.executor = new ThreadPoolExecutor(4, 4, 1L, TimeUnit.SECONDS, queue);
	}

	public TaskManager(byte b) {
		this();
	}

	public static final Object getLock() {
		return TaskManager.lock;
	}

	public static final void setInstance(TaskManager manager) {
		TaskManager.instance = manager;
	}

	public static final TaskManager currentInstance() {
		return TaskManager.instance;
	}

	public static final class InstanceHolder {
		public InstanceHolder() {
		}

		public InstanceHolder(byte b) {
			this();
		}

		// Lazily creates the shared instance with double-checked locking
		public static TaskManager getInstance() {
			if (TaskManager.currentInstance() == null) {
				synchronized (TaskManager.getLock()) {
					if (TaskManager.currentInstance() == null) {
						TaskManager.setInstance(new TaskManager((byte) 0));
					}
				}
			}

			TaskManager manager = TaskManager.currentInstance();
			// After the locked block the instance is expected to be set; a null here is turned
			// into a NullPointerException.
			if (manager == null) {
				throw new NullPointerException();
			}

			return manager;
		}
	}

	public static TaskManager instance;
	public static final InstanceHolder holder = new InstanceHolder((byte) 0);
	public static final Object lock;
	public static final Object secondaryLock;

	static {
		lock = new Object();
		secondaryLock = new Object();
	}
}
