/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.ad.nativeAd.PlainViews;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** A banner whose view is a plain view. */
public class GMBannerAd extends TTLoadBase {

    private final Activity activity;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    /**
     * This stub ignores the slot, builds the view at once and always reports a load, while the
     * real SDK requests an ad from its networks and can report a failure.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        bannerView = PlainViews.create(activity, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        callback.onAdLoaded();
    }

    public boolean isReady() {
        return bannerView != null && !destroyed;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void onResume() {
    }
}
