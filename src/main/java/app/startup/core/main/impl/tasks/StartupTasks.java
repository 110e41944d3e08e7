package app.startup.core.main.impl.tasks;

import android.app.Activity;

import com.bramerel.edit.free.CameraApp;

/**
 * Makes sure the start-up work that waits for the privacy consent has run once the home screen
 * shows (it runs only once, whoever asks first).
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void ensureLoaded(Activity activity) {
        ((CameraApp) activity.getApplication()).onPrivacyAgreed();
    }
}
