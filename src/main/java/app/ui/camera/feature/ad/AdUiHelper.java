package app.ui.camera.feature.ad;

import android.app.Activity;

/** Stand-in for the ad service's page set-up: no ad network here, so the page gets no ad views. */
public class AdUiHelper {

    public static void setup(Activity activity, int placement) {
    }
}
