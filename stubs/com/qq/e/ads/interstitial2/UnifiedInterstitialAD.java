/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Never fills: loadFullScreenAD() and loadAD() answer no ad. */
public class UnifiedInterstitialAD {

    public static final int NO_AD = 5004;

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void loadFullScreenAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(NO_AD, "no ad"));
        }
    }

    public void loadAD() {
        loadFullScreenAD();
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public int getAdPatternType() {
        return 0;
    }

    public int getECPMLevel() {
        return -1;
    }

    public void setBidECPM(int price) {
    }

    public void close() {
    }

    public void destroy() {
    }
}
