package app.lib.base.util.display.metrics;

import android.content.Context;

/**
 * Converts sizes in dp to pixels for a context's screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
