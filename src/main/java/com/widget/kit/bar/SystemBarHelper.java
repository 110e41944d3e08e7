package com.widget.kit.bar;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import app.feature.core.module.util.StatusBarUtils;

/**
 * System bar setup of the full-screen editors: content laid out under a see-through status bar,
 * and on notched devices into the cutout area.
 */
public final class SystemBarHelper {

    private SystemBarHelper() {
    }

    public static void setup(Activity activity) {
        StatusBarUtils.setTransparent(activity);
    }

    /** Lets the window use the short edges of a display cutout. */
    public static void adjust(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
