/*
 * Provides activity-level hide and show entry points; each one only rejects a null activity and
 * otherwise has no effect.
 */
package app.splash;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityHooksKt {
    public static final void hide(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public static final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
