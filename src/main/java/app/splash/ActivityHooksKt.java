/*
 * Static show and hide entry points for an activity; each only passes the activity to a not-null
 * parameter check and does nothing more.
 */
package app.splash;

import android.app.Activity;

import Encodings.runtime.internal.Preconditions2;

public final class ActivityHooksKt {
    public static final void hide(Activity activity) {
        Preconditions2.checkNotNullParameter(activity, "activity");
    }

    public static final void show(Activity activity) {
        Preconditions2.checkNotNullParameter(activity, "activity");
    }
}
