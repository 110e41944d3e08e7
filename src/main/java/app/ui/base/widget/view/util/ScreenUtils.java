package app.ui.base.widget.view.util;

import android.content.Context;

/**
 * Screen density of the running app, read once by init, for converting dp to pixels.
 */
public final class ScreenUtils {
    private static final ScreenUtils INSTANCE = new ScreenUtils();
    private float density = 1f;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        INSTANCE.density = context.getResources().getDisplayMetrics().density;
    }

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
