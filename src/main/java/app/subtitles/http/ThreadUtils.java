/*
 * Reports whether the calling thread is the main thread by comparing its looper with the main
 * looper.
 */
package app.subtitles.http;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
