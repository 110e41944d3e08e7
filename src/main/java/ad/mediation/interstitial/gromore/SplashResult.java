/*
 * Wraps a loaded GroMore splash ad for the presenter: showAd registers a splash listener on the ad
 * and only then shows it in the given container, and each ad callback is passed to the presenter's
 * listener. Price and network rit id are read from the ad through EcpmUtils, and readiness is the
 * ad's own isReady.
 */
package ad.mediation.interstitial.gromore;

import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import ad.view.AdPresenter;
import ad.view.Callback2;
import app.ads.bridge.AdLoadRequest;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

/**
 * A loaded GroMore splash ad: shows itself in the splash container and tells the presenter's
 * listener when it is shown, clicked and closed, or that it could not be shown.
 */
public final class SplashResult extends AdPresenter<AdLoadRequest> {
    public final GMSplashAd ad;

    public SplashResult(GMSplashAd ad, AdLoadRequest request) {
        super(request);
        this.ad = ad;
    }

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void showAd(ViewGroup parent) {
        // The listener is set before ad.showAd so no callback from the show is missed; each
        // callback reads getListener() again and skips when it is null, so a listener cleared
        // after showing is never called.
        ad.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Callback2 listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                Callback2 listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // A failed show is passed on as onDone rather than as onAdDismissed.
                Callback2 listener = getListener();
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public void onAdSkip() {
                // Skip and dismiss both end in onAdDismissed, so the presenter's listener cannot
                // tell them apart.
                Callback2 listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdDismiss() {
                Callback2 listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
        ad.showAd(parent);
    }

    @Override
    public Double getPrice() {
        return EcpmUtils.getEcpm(ad);
    }

    @Override
    public String getRegion() {
        return EcpmUtils.getAdNetworkRitId(ad);
    }

    @Override
    public void getTimestamp() {
    }

    @Override
    public boolean isLoaded() {
        return ad.isReady();
    }
}
