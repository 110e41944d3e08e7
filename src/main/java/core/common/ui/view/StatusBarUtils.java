package core.common.ui.view;

import android.content.Context;
import android.content.res.Resources;

/** Height of the system status bar, for padding views laid out under it. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** The status bar height in pixels, or 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
