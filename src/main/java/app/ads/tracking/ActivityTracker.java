/*
 * Hooks an Application's activity lifecycle. app.ads.core.ActivityTracker is told about each
 * activity when it is created and again when it is resumed. ActivityRegistry holds an activity's
 * class name from resume until destruction. All other lifecycle events are ignored. After the
 * callbacks are installed, register initializes the core tracker with the same application.
 */
package app.ads.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.sdk.tracking.core.ActivityRegistry;
import app.display.hdr.device.StringDecryptor;

public class ActivityTracker {

  static {
    StringDecryptor.decrypt("");
  }

  public static void register(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
        app.ads.core.ActivityTracker.getInstance().track(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        app.ads.core.ActivityTracker.getInstance().track(activity);
        // Entries are keyed by class name rather than by instance, so the remove in
        // onActivityDestroyed matches this add.
        ActivityRegistry.getInstance().add(activity.getClass().getName());
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        ActivityRegistry.getInstance().remove(activity.getClass().getName());
      }
    });
    app.ads.core.ActivityTracker.getInstance().init(application);
  }
}
