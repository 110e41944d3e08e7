package app.ads.core.config;

import android.view.View;

/**
 * A view the app lays an ad screen out in, and the id of the container inside it that the ad
 * goes into.
 */
public class DimenUtils {

    public final View view;
    public final int containerId;

    public DimenUtils(View view, int containerId) {
        this.view = view;
        this.containerId = containerId;
    }
}
