package app.core.common.feature.util;

import android.os.Build;

/** Platform features the sticker tabs check. */
public final class Features {
    /** Jelly Bean (API 16) or later: ViewTreeObserver.removeOnGlobalLayoutListener exists. */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    private Features() {
    }
}
