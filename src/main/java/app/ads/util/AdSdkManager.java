package app.ads.util;

import app.ads.config.AdConfig;
import app.channel.AppInfo;

/**
 * AdSdkManager - answers a placement's strategy and unit id from the app's ad settings
 * ({@link AdConfig}, the {@link TextTransformer}).
 */
public class AdSdkManager {

    /**
     * Volatile so other threads never see a half-built instance through the unlocked check.
     */
    public static volatile AdSdkManager instance;

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                // Checked again under the lock so two racing threads create only one instance.
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The settings are fetched on every call, so a settings change applies to the next call.
     */
    public static TextTransformer getSettings() {
        return AdConfig.getInstance(AppInfo.getContext());
    }

    public String getAdUnit(String input) {
        return getSettings().getAdStrategy(input);
    }

    public String getConfigKey(String input) {
        return getSettings().getAdPid(input);
    }
}
