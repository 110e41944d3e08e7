package app.ads.core;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The activity in front, for the ad adapters (a network needs an Activity to show).
 * app.ads.tracking.ActivityTracker.register feeds it from the Application's lifecycle callbacks
 * (track on create and resume) and calls init.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private volatile WeakReference<Activity> current;
    private Application application;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker getCurrent() {
        return INSTANCE;
    }

    public static ActivityTracker current() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void track(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The activity last created or resumed; null before any. Its referent is null once collected. */
    public WeakReference<Activity> getActivity() {
        return current;
    }
}
