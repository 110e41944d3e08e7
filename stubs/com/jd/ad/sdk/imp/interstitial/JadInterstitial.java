/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.jad_jw.jad_dq;
import com.jd.ad.sdk.model.JadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Never fills: loadAd() answers no ad. */
public class JadInterstitial {

    public static final int NO_AD = 20001;

    /** The SDK's implementation; none here. */
    public jad_dq mInterstitial;

    private final JadListener listener;

    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoadFailed(NO_AD, "no ad");
    }

    public void showInterstitialAd(Activity activity) {
    }

    public JadExtra getJadExtra() {
        return null;
    }

    public void destroy() {
    }
}
