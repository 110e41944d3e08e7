package app.camera.core.utils.common;

import android.content.Context;

/**
 * Converts sizes in dp to pixels for a context's screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
