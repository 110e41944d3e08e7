package org.lorvaria.ssplib;

import java.util.HashMap;

import Encodings.runtime.internal.Preconditions2;

import app.display.hdr.device.StringDecryptor;

public final class SspRewardAdCacheHelper {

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
        Preconditions2.atLeastApi16(sspRequestKey, StringDecryptor.decrypt("EQZYNggMD1chJAU="));

        if (sspAdCacheMap.containsKey(sspRequestKey)) {
            return sspAdCacheMap.remove(sspRequestKey);
        }
        return null;
    }

    public final void putAd(
            final String sspRequestKey,
            final SspRewardAd rewardAd) {
        Preconditions2.atLeastApi16(sspRequestKey, StringDecryptor.decrypt("EQZYNggMD1chJAU="));
        Preconditions2.atLeastApi16(rewardAd,
                StringDecryptor.decrypt("EhlJBwgWC0sxLAU="));

        sspAdCacheMap.put(sspRequestKey, rewardAd);
    }

}
