package app.consent.banner.bridge.config;

import app.accounts.ui.list.FeatureFlags;

/** Whether the template home page shows the new-feed tag. */
public final class NewTagConfig {

    public static boolean isNewTagEnabled() {
        return FeatureFlags.INSTANCE.isFeatureFourEnabled();
    }
}
