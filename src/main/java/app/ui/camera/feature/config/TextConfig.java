package app.ui.camera.feature.config;

import app.cache.broadcast.AssetHelper;

/** Whether the cutout editor's exit confirmation shows its texts, as the remote config says (on unless it is set to 0). */
public final class TextConfig {

    private TextConfig() {
    }

    public static boolean isEnabled() {
        return AssetHelper.getInt("cutout_exit_text", 1) != 0;
    }
}
