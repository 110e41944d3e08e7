package app.puzzle.core.feature.config;

import app.cache.broadcast.AssetHelper;

/**
 * Which result page a finished picture opens: the saved page (PhotoSaveActivity) when the cloud
 * config turns it on, else the complete page (NewYearResultActivity).
 */
public final class AppConfig {
    private static final String KEY_USE_SAVED_PAGE = "use_saved_page";

    private AppConfig() {
    }

    public static boolean useSavedPage() {
        return AssetHelper.getInt(KEY_USE_SAVED_PAGE, 0) == 1;
    }
}
