/*
 * Static entry points that hand home-page ad launches straight to the shared ActivityLauncher
 * instance without checks of their own.
 */
package app.ui.home;

import android.app.Activity;

import app.ads.ActivityLauncher;

public class HomeAdLauncher {
    public static void openAdOverlay(Activity activity, String link, String type, String file) {
        // The second argument is always true here; link, type and file pass through unchanged.
        ActivityLauncher.INSTANCE.showAdOverlay(activity, true, link, type, file);
    }

    public static void openAd(Activity activity, boolean overlay) {
        ActivityLauncher.INSTANCE.showAd(activity, overlay, null);
    }
}
