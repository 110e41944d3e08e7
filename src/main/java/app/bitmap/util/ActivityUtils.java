package app.bitmap.util;

import android.app.Activity;
import android.content.Context;

/** Whether a context can still show a window. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for an activity that is finishing or destroyed; any other context counts as alive. */
    public static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
