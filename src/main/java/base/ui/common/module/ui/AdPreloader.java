package base.ui.common.module.ui;

import android.content.Context;

/**
 * Preloads the native ads of a feed (count given) for the home screen.
 */
public final class AdPreloader {
    private AdPreloader() {
    }

    /**
     * The ad networks are not part of this build, so no ad is loaded.
     */
    public static void preload(Context context, int count) {
    }
}
