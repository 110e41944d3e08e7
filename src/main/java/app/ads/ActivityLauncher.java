package app.ads;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.common.ui.main.Launcher;
import app.feed.template.page.mine.MineFragment;

/**
 * Where the app's screens lead back to: the home activity (for deep links, notifications and the
 * music editor's "home"), the "mine" page, and the ad overlay of the home screen. The overlay
 * ads are not served here: a show request gets no fill and nothing is shown.
 */
public final class ActivityLauncher {
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private ActivityLauncher() {
    }

    public Class<? extends Activity> getHomeActivityClass() {
        return Launcher.INSTANCE.target();
    }

    public Class<? extends Activity> getHomeActivity() {
        return getHomeActivityClass();
    }

    public Class<? extends Activity> getActivityClass() {
        return getHomeActivityClass();
    }

    /** The page that MineActivity shows. */
    public Fragment createFragment() {
        return new MineFragment();
    }

    /** No fill: no overlay ad is shown. */
    public void showAdOverlay(Activity activity, boolean overlay, String link, String type, String file) {
    }

    /** No fill: no ad is shown. */
    public void showAd(Activity activity, boolean overlay, String link) {
    }

    /** Nothing is shown, so there is nothing to dismiss. */
    public void dismissAdOverlay(Activity activity) {
    }
}
