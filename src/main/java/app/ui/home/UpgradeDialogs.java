package app.ui.home;

import android.app.Activity;

import app.update3.AppUpdater;

/**
 * Tells the update offer's placement whether the home screen is in front: the offer is shown only
 * while it is. Screens opened over the app from outside (a share into the app) pass false.
 */
public final class UpgradeDialogs {

    private UpgradeDialogs() {
    }

    public static void show(Activity activity, boolean homeVisible) {
        AppUpdater.getPlacement().visible(homeVisible);
    }
}
