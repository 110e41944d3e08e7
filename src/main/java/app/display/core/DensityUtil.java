/*
 * Converts density-independent pixels to pixels using the system display metrics, truncating
 * fractions.
 */
package app.display.core;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {

    public static int dp2px(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, Resources.getSystem().getDisplayMetrics());
    }

}
