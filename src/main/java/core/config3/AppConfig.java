package core.config3;

import android.app.Activity;
import android.content.Context;

/** Whether a context held by an update callback can still be used. */
public final class AppConfig {

    private AppConfig() {
    }

    /** False for null and for an activity that is finishing or destroyed. */
    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
