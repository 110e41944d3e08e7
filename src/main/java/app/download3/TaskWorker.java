package app.download3;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;

/** Hands the results of finished downloads, one after the other, to their TaskListener, off the refresh thread. */
public class TaskWorker extends Thread {
    public final Context context;
    public final LinkedBlockingQueue<DownloadTask> queue = new LinkedBlockingQueue<>();

    public TaskWorker(Context context) {
        this.context = context;
    }

    public boolean add(DownloadTask task) {
        return queue.offer(task);
    }

    @Override
    public void run() {
        try {
            while (true) {
                queue.take().report();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
