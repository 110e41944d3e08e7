/*
 * Bridges activity lifecycle callbacks to the splash helpers: a resumed activity goes to show and
 * a paused one to hide, each after its own not-null check.
 */
package app.splash;

import android.app.Activity;

import Encodings.runtime.internal.Preconditions2;

public final class DefaultActivityHook implements lib.ui.lifecycle.lifecycle.ActivityCallbacks.Hook {
    /**
     * One shared instance; the hook holds no state.
     */
    public static final DefaultActivityHook INSTANCE = new DefaultActivityHook();

    @Override
    public void onActivityResumed(Activity activity) {
        Preconditions2.checkNotNullParameter(activity, "activity");
        ActivityHooksKt.show(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Preconditions2.checkNotNullParameter(activity, "activity");
        ActivityHooksKt.hide(activity);
    }
}
