/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks, and reports each change to AppLifecycle.
 */
package app.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import core.cache.base.store.AppLifecycle;

public final class ForegroundTracker {

    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    /**
     * Call once, before any activity starts. The counter begins at 0, and each registration adds
     * its own callback with its own counter.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of activities currently started.
            public int startedCount = 0;

            @Override
            public final void onActivityPaused(Activity activity) {
            }

            @Override
            public final void onActivityResumed(Activity activity) {
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                // A count rather than a flag avoids flicker when switching activities, because the
                // new activity starts before the old one stops. The count goes 1, 2, 1, so no
                // background state is reported.
                if (--startedCount == 0) {
                    AppLifecycle appLifecycle = AppLifecycle.INSTANCE;
                    AppLifecycle.setState(Sticker.APP_BACKGROUND);
                }
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                if (++startedCount == 1) {
                    AppLifecycle appLifecycle = AppLifecycle.INSTANCE;
                    AppLifecycle.setState(Sticker.APP_FOREGROUND);
                }
            }
        });
    }
}
