package app.ads.util;

import app.ad.flow.nativead.CacheManager;

/**
 * AdSdkManager - delegates encoding and decoding to the transformer obtained from {@link CacheManager}.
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
     * The transformer is fetched on every call, so a provider change applies to the next call.
     */
    public String encode(String input) {
        return CacheManager.getProvider()
                .getTransformer()
                .encode(input);
    }

    public String decode(String input) {
        return CacheManager.getProvider()
                .getTransformer()
                .decode(input);
    }
}
