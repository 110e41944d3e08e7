package app.main.base.feature.util.ads;

import ads.config.AdSdkManager;

import app.account.cancel.SwitchConfigKt;

/**
 * Ad SDK configuration manager
 * Checks SwitchConfigKt.isSwitchOn() and AdSdkManager.isInitialized() to determine if ads should be skipped
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Check if ads should be skipped
     * 
     * Logic:
     * - If switch is disabled (isSwitchOn = false), skip all ad-related operations
     * - If SDK is not ready, skip as well
     * 
     * @return true to skip ad-related operations, false to execute
     */
    public final boolean shouldSkipAds() {
        // Check if switch is enabled
        if (!SwitchConfigKt.isSwitchOn()) {
            return true; // Switch disabled, skip ads
        }

        // Check if SDK is ready
        if (!AdSdkManager.isInitialized()) {
            // An SDK that is not ready also skips, just like a disabled switch; ads run only when the
            // switch is on and the SDK is ready.
            return true;
        }

        return false;
    }
}
