/*
 * A stateless singleton hook that forwards each activity resume to show and each pause to hide,
 * after rejecting a null activity.
 */
package app.splash;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultActivityHook implements lib.ui.lifecycle.lifecycle.ActivityCallbacks.Hook {
    /**
     * A shared instance; the class has no fields, so every caller can reuse this one object.
     */
    public static final DefaultActivityHook INSTANCE = new DefaultActivityHook();

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityHooksKt.show(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityHooksKt.hide(activity);
    }
}
