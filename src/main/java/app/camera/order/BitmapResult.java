/*
 * Pairs two values of type T with an action that runs once after a delay on a Handler. schedule
 * posts the action after delayMillis. post removes any pending run first, so repeated calls
 * restart the wait and the action fires once after the last call.
 */
package app.camera.order;

import android.os.Handler;

public class BitmapResult<T> {

    public final T first;
    public final T second;
    public final long delayMillis;
    public final Runnable action;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; that
     * thread must have one.
     */
    public Handler handler = new Handler();
    public boolean running;

    public BitmapResult(T first, T second, long delayMillis, Runnable action) {
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    public void schedule() {
        post(delayMillis);
    }

    // Cancels any pending run and posts the action again after the given delay.
    public void post(long delay) {
        handler.removeCallbacks(delayedRunnable);
        handler.postDelayed(delayedRunnable, delay);
    }

    public Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            // running is cleared before the action runs, so the action sees it as false.
            running = false;
            if (action != null) {
                action.run();
            }
        }
    };
}
