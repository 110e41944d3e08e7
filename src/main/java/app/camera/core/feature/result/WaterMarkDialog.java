package app.camera.core.feature.result;

import android.app.Activity;

import app.ad.flow.nativead.AppNotifier;

/**
 * The interstitial shown when the result page is left: loaded ahead when the page opens, shown
 * on leaving when one is ready (the page then stays until the user leaves again).
 */
public final class WaterMarkDialog {
    /** The placement of the interstitial that holds a leaving user (exit_retain_interad). */
    public static final int PLACEMENT_ID = 110;

    public final Activity activity;

    public WaterMarkDialog(Activity activity) {
        this.activity = activity;
        AppNotifier.notifyStatus(activity, PLACEMENT_ID);
    }

    public boolean shouldShow() {
        return AppNotifier.isReady(activity, PLACEMENT_ID);
    }

    public void show(Activity activity, String scene) {
        AppNotifier.show(activity, PLACEMENT_ID);
    }
}
