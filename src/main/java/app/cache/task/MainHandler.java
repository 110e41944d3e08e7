package app.cache.task;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static volatile MainHandler instance;
    public Handler handler;

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public MainHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void postDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }
}
