package com.camera.app.common.guide.ui;

import android.app.Activity;
import android.content.Intent;

/** Opens the how-to guide screen (valrirel.GuideActivity) over the given screen. */
public final class GuideHelper {
    private GuideHelper() {
    }

    public static void openGuide(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "valrirel.GuideActivity"));
    }
}
