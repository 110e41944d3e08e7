package sdk.core.flow.stats;

import android.util.Log;

/**
 * Logs each ad request made from a page, with the page, the ad unit and the format letter.
 */
public final class AdShowRecorder {

    public static final String TAG = "AdShowRecorder";

    private AdShowRecorder() {
    }

    public static void recordAdShown(String pageName, String adUnitId, String format) {
        Log.d(TAG, pageName + " " + adUnitId + " " + format);
    }
}
