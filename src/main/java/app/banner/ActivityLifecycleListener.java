/*
 * Declares six callbacks, one per activity lifecycle stage from creation through destruction, each
 * handed the non-null Activity concerned for implementers to react to.
 */
package app.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityLifecycleListener {
    void onActivityCreated(@NonNull Activity activity);

    void onActivityStarted(@NonNull Activity activity);

    void onActivityResumed(@NonNull Activity activity);

    void onActivityPaused(@NonNull Activity activity);

    void onActivityStopped(@NonNull Activity activity);

    void onActivityDestroyed(@NonNull Activity activity);
}
