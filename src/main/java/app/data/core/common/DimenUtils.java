package app.data.core.common;

import android.content.Context;

/**
 * The photo editor's launch guard: a launch that follows another one within 1.5 seconds (a double
 * tap on an entry) is intercepted, so the editor is not opened twice.
 */
public final class DimenUtils {
    public static final Companion Companion = new Companion();
    public static long lastLaunchTime;

    public static final class Companion {
        public boolean shouldIntercept(Context context, String path, String from, int where) {
            long time = System.currentTimeMillis();
            if (Math.abs(time - lastLaunchTime) > 1500L) {
                lastLaunchTime = time;
                return false;
            }
            return true;
        }
    }
}
