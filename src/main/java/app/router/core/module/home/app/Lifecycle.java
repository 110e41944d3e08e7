package app.router.core.module.home.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The running photo editor session: the editor starts it when it opens and stops it when it is
 * destroyed.
 */
public final class Lifecycle {
    public static final Companion Companion = new Companion();
    public static WeakReference<Activity> current;

    public static final class Companion {
        public void start(Activity activity) {
            current = new WeakReference<>(activity);
        }

        public void stop() {
            current = null;
        }
    }
}
