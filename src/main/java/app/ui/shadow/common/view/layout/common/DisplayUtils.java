package app.ui.shadow.common.view.layout.common;

import android.content.res.Resources;
import android.util.TypedValue;

/** 尺寸工具类: dp to px with the system density, for shadow layouts built without a context. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp 转 px, unrounded. */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
