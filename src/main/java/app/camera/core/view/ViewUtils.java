package app.camera.core.view;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Views and listeners that live as long as their activity; unregister drops them when it goes.
 */
public final class ViewUtils {
    private static final Map<Activity, List<Object>> registered = new WeakHashMap<>();

    private ViewUtils() {
    }

    public static synchronized void unregister(Activity activity) {
        registered.remove(activity);
    }
}
