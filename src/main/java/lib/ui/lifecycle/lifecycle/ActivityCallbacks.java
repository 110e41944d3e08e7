package lib.ui.lifecycle.lifecycle;

import android.app.Activity;

/**
 * Activity lifecycle callbacks; a Hook is told when an activity resumes and when it pauses.
 */
public final class ActivityCallbacks {

    public interface Hook {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }
}
