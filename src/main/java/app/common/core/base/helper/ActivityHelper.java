package app.common.core.base.helper;

import android.app.Activity;
import android.view.WindowManager;

/** Window setup shared by the settings pages. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Keeps the keyboard hidden until a field is tapped. */
    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
