package app.display.hdr.base;

import android.content.Context;

/** Density conversions of the avatar option lists. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
