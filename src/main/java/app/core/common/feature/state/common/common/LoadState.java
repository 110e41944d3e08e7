package app.core.common.feature.state.common.common;

import app.classify.core.common.setting.config.AppConfig;

/** Whether the remote config was applied in this run (the sticker tabs redraw once it is). */
public final class LoadState {
    private LoadState() {
    }

    public static boolean isLoaded() {
        return AppConfig.INSTANCE.isApplied();
    }
}
