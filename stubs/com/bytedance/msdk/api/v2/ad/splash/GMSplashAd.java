/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.PlainViews;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** A splash whose view is a plain view; a click on it also ends the splash. */
public class GMSplashAd extends TTLoadBase {

    private final Activity activity;
    private GMSplashAdListener listener;
    private boolean loaded;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success at once and ignores the slot and request info, unlike the GroMore
     * SDK, which fetches a splash ad and can fail or time out.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        loaded = true;
        callback.onSplashAdLoadSuccess();
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void showAd(ViewGroup container) {
        View view = PlainViews.create(activity, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdDismiss();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
