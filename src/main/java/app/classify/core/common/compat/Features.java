package app.classify.core.common.compat;

import android.os.Build;

/** Platform features the classify pages check. */
public final class Features {
    /** Jelly Bean (API 16) or later: ViewTreeObserver.removeOnGlobalLayoutListener exists. */
    public static final boolean isJellyBeanOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    private Features() {
    }
}
