package app.util.concurrent.main;

import android.os.Handler;
import android.os.Looper;

/** Main-thread helpers of the ad layer. */
public final class StringUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StringUtils() {
    }

    /** Runs the work on the main thread: at once when called there, else posted to it. */
    public static void enableHandling(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }
}
