/*
 * Process-wide hand-off table from placement id to the SspInterstitialAd being shown. putAd is
 * filled by show() before the activity starts, and getAd is one-shot: it removes the entry it
 * returns.
 */
package org.lorvaria.ssplib;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspInterstitialAdCacheHelper {
    public static final SspInterstitialAdCacheHelper INSTANCE = new SspInterstitialAdCacheHelper();
    public static final HashMap<String, SspInterstitialAd> sspAdCacheMap = new HashMap<>();

    public final SspInterstitialAd getAd(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt("EQZYNggMD1chJAU="));
        // Reading also removes the entry, so a second lookup for the same id, or a lookup for an
        // unknown id, returns null.
        return sspAdCacheMap.containsKey(str) ? sspAdCacheMap.remove(str) : null;
    }

    public final void putAd(String str, SspInterstitialAd sspInterstitialAd) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt("EQZYNggMD1chJAU="));
        Intrinsics.checkNotNullParameter(sspInterstitialAd, StringDecryptor.decrypt("EhlJHAMVD0smGQgeUDQBIA4="));
        // Putting the same id again overwrites the earlier ad.
        sspAdCacheMap.put(str, sspInterstitialAd);
    }
}
