/*
 * Holds loaded reward ads in one process-wide map keyed by request key, so that one caller can
 * store an ad with putAd and another can take it later with getAd. getAd removes the entry it
 * returns, so each stored ad is handed out at most once.
 */
package org.lorvaria.ssplib;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspRewardAdCacheHelper {

    /**
     * The shared singleton is built in the static initializer, and the map is static, so every
     * caller works on the same cache.
     */
    public static final SspRewardAdCacheHelper INSTANCE;
    public static final HashMap<String, SspRewardAd> sspAdCacheMap;

    static {
        SspRewardAdCacheHelper sspRewardAdCacheHelper = new SspRewardAdCacheHelper();
        INSTANCE = sspRewardAdCacheHelper;

        sspAdCacheMap = new HashMap<>();
    }

    // Returns the cached ad for the key and removes it from the cache.
    public final SspRewardAd getAd(
            final String sspRequestKey) {
        Intrinsics.checkNotNullParameter(sspRequestKey, StringDecryptor.decrypt("EQZYNggMD1chJAU="));

        if (sspAdCacheMap.containsKey(sspRequestKey)) {
            return sspAdCacheMap.remove(sspRequestKey);
        }
        return null;
    }

    /**
     * Stores the ad under the key and replaces any ad already cached for that key. A null key or
     * null ad throws before the map is touched.
     */
    public final void putAd(
            final String sspRequestKey,
            final SspRewardAd rewardAd) {
        Intrinsics.checkNotNullParameter(sspRequestKey, StringDecryptor.decrypt("EQZYNggMD1chJAU="));
        Intrinsics.checkNotNullParameter(rewardAd,
                StringDecryptor.decrypt("EhlJBwgWC0sxLAU="));

        sspAdCacheMap.put(sspRequestKey, rewardAd);
    }

}
