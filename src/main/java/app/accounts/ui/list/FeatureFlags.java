/*
 * Reads on/off switches as integers through AssetHelper and treats each as on when the stored
 * value equals 1, and separately reports whether ads can be shown from AppConfig and AdLoader
 * state. The single shared instance keeps no state of its own, so every call reads its sources
 * again.
 */
package app.accounts.ui.list;

import app.cache.broadcast.AssetHelper;
import app.accounts.hdr.feed.page.AdLoader;
import app.display.hdr.device.config.AppConfig;

import app.display.hdr.device.StringDecryptor;

public final class FeatureFlags {

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    public final boolean isAdsEnabled() {
        // Default 1 makes a missing value read as enabled; any other stored integer, such as 0 or
        // 2, turns the switch off. The five methods below follow the same rule.
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean isFeatureTwoEnabled() {
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean isFeatureThreeEnabled() {
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean isFeatureFourEnabled() {
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean isFeatureFiveEnabled() {
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean isFeatureSixEnabled() {
        return AssetHelper.INSTANCE.getInt(StringDecryptor.decode(""), StringDecryptor.decode(""), 1) == 1;
    }

    public final boolean canShowAds() {
        // Before AppConfig is initialized this returns false even in test mode; after that, either
        // a loaded ad or test mode is enough.
        if (AppConfig.isInitialized()) {
            return AdLoader.INSTANCE.isLoaded() || AppConfig.isTestMode();
        }
        return false;
    }
}
