/*
 * Decides whether a rating prompt may be shown and, when it may, flips a stored star flag. Callers
 * get one shared instance from getInstance. All counters come from RateUsPrefs and the limits come
 * from RemoteConfig, so the answer changes as stored values or remote settings change.
 */
package app.display.hdr.device.rate;

import android.content.Context;
import android.content.res.Configuration;

import com.bramerel.edit.free.CameraApp;

import app.display.hdr.device.rate.AppContext.RateUsPrefs;
import app.payment.config.RemoteConfig;

public class RateUsManager {

    public static RateUsManager instance;

    public static RateUsManager getInstance() {
        if (instance == null) {
            synchronized (RateUsManager.class) {
                if (instance == null) {
                    instance = new RateUsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null context, landscape orientation, 5 or more displays, a recent
     * prompt, or a returning user whose usage is below the threshold; otherwise true.
     */
    public boolean shouldShow(Context activity) {
        if (activity == null) {
            return false;
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        Context context = activity.getApplicationContext();
        int displayCount = RateUsPrefs.getDisplayCount(context);
        if (displayCount >= 5) {
            return false;
        }

        long lastShownTime = RateUsPrefs.getLastShownTime(context);
        // The 1000L literal makes the product long; with an interval of 2 days the window is
        // 172,800,000 ms, and a prompt is refused while less than that has passed since the last
        // one.
        if (System.currentTimeMillis() - lastShownTime < 24 * 60 * 60 * 1000L * RemoteConfig.getIntervalDays()) {
            return false;
        }

        boolean hasRunned = RateUsPrefs.hasLaunched(context);
        int usedValue = RateUsPrefs.getUsedValue(context);
        // The usage threshold applies only once hasLaunched is true, so a first run with usage 0
        // can still pass.
        if (hasRunned && usedValue < RemoteConfig.getThreshold()) {
            return false;
        }

        return true;
    }

    public void refresh() {
        if (!shouldShow(CameraApp.getGlobalContext())) {
            return;
        }
        int starCount = RateUsPrefs.getStarCount(CameraApp.getGlobalContext());

        // Toggle the stored star flag between 0 and 1
        if (starCount >= 1) {
            // For example, a stored 3 or 1 becomes 0, and 0 or a negative value becomes 1.
            starCount = 0;
        } else {
            starCount = 1;
        }

        RateUsPrefs.setStarCount(CameraApp.getGlobalContext(), starCount);
    }

    /** The page that could prompt is gone; the manager keeps no pending prompt, so nothing is left running. */
    public void stop() {
    }
}
