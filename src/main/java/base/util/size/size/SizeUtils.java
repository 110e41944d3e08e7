package base.util.size.size;

import android.content.res.Resources;

/**
 * Converts sizes in dp to pixels on this device's screen.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
