package app.common.core.base.face.config;

import app.payment.config.RemoteConfig;

/** Whether the settings page offers the picture entries (cutout, gallery edit, edit), as the remote config says. */
public final class EntryConfig {

    private EntryConfig() {
    }

    public static boolean isEnabled() {
        return RemoteConfig.isPictureEntryEnabled();
    }
}
