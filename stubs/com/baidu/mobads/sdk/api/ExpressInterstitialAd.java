/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** Never fills: load() answers no ad. */
public class ExpressInterstitialAd {

    public static final int NO_AD = 3040000;

    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onNoAd(NO_AD, "no ad");
        }
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }

    /** The win notice: the mediation tells the network this ad won at the given price; the stand-in has no server to tell. */
    public void biddingSuccess(String price) {
    }
}
