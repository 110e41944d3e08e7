package app.startup.main.base.common.layer;

import android.app.Activity;

import ads.config.AdSdkManager;

/** Loads the ad networks' adapters for the screen that starts the app. */
public final class Loader {
    private Loader() {
    }

    public static void load(Activity activity) {
        AdSdkManager.loadOnMainThread(activity);
    }
}
