package app.common.core.shared.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Screen density for the camera screen, and which of the four device turns (0, 90, 180, 270
 * degrees) an orientation reading is nearest to.
 */
public final class DimenUtil {

    public static float density = 1f;

    private DimenUtil() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 0..3 for a reading within 30 degrees of 0, 90, 180 or 270; -1 in between or when unknown.
     */
    public static int getIndex(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        int d = ((degrees % 360) + 360) % 360;
        for (int i = 0; i < 4; i++) {
            int distance = Math.abs(d - i * 90);
            if (Math.min(distance, 360 - distance) <= 30) {
                return i;
            }
        }
        return -1;
    }
}
