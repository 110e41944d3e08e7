/*
 * Builds the mediation request for one ad slot by choosing a load callback that matches the slot's
 * ad style and then starting the load through AppContext. Each callback reports failures and
 * request events to the caller's AdViewListener with a null content item and a false flag. On
 * success it stores the loaded ad in one AdNetworkLoader that is created per call. It then hands
 * that same loader to onAdViewChanged, so every ad type reaches the caller through one wrapper.
 */
package ad.mediation.loader.factory;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.cache.entry.ContentItem;
import ad.event.AdRequestListener;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;
import ad.cache.AdViewListener;
import app.ads.core.TextPair;
import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.NativeAdBinder;
import ads.mediation.core.ad.splash.SplashAd;
import ads.mediation.core.ad.splash.EventTracker;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import app.ads.core.style.AdStyle;
import ad.mediation.loader.mediation.AppContext;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class AppConfig {
    // Makes sure the decryptor is set up when this class loads.
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Returns whatever AppContext.loadAd gives for the context, tracking info and chosen callback;
     * the listener is only used later, from inside the callbacks.
     */
    public static BaseCustomNetWork create(@NonNull final Context context, @NonNull AdTrackingInfo AdTrackingInfo, @NonNull final AdViewListener AdViewListener) {
        AdStyle adStyle = AdTrackingInfo.style;
        AdRequestListener callback = null;
        // Final so the anonymous callbacks below can capture it; every success path in this call
        // fills and reports this same instance.
        final AdNetworkLoader loader = new AdNetworkLoader();
        // A null style makes this enum switch throw NullPointerException; a style with no matching
        // case leaves callback null when it reaches loadAd.
        switch (adStyle) {
            // attemptCount, DEFAULT and NATIVE fall through to one native binder, so all three
            // load as native ads.
            case attemptCount:
            case DEFAULT:
            case NATIVE:
                callback = new NativeAdBinder(){

                    @Override
                    public final void bind(TextPair textPair, ContentItem contentItem) {
                        // The null check guards the captured listener; the content item is dropped
                        // and the flag is always false, whatever was received.
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onRequest(TextPair textPair, ContentItem contentItem, boolean enough) {
                        if (AdViewListener != null) {
                            // Same forwarding as bind, so the caller cannot tell a request event
                            // from a failure by its arguments.
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void load(BaseNativeAd nativeAd, boolean enough) {
                        // The ad is placed in the loader before the listener is told, so the
                        // listener sees a filled loader; enough is passed through unchanged.
                        loader.setNativeAd(nativeAd);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, enough);
                        }
                    }
                };
                break;
            // Banner results arrive as AbstractAd and go into the loader's abstract-ad slot.
            case BANNER:
                callback = new AdStateCallback() {

                    @Override
                    public final void onAdFailed(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onRequest(TextPair textPair, ContentItem contentItem, boolean safe) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdLoaded(AbstractAd splashAdBase, boolean safe) {
                        loader.setAbstractAd(splashAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, safe);
                        }
                    }
                };
                break;
            // This style is served by an interstitial load listener, and its result goes into the
            // interstitial slot.
            case faceFusionResultLive:
                callback = new AdLoadListener() {
                    @Override
                    public final void onAdLoadFailed(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onRequest(TextPair textPair, ContentItem contentItem, boolean b) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdLoaded(InterstitialAdBase interstitialAdBase, boolean b) {
                        // Stored before onAdViewChanged for the same reason as the native path.
                        loader.setInterstitialAd(interstitialAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, b);
                        }
                    }
                };
                break;
            // Splash ads report through EventTracker, with onAdFail and onAdSucceed as the failure
            // and success hooks.
            case SPLASH:
                callback = new EventTracker() {

                    @Override
                    public final void onAdFail(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onRequest(TextPair textPair, ContentItem contentItem, boolean enough) {
                        if (AdViewListener != null) {
                            AdViewListener.onRequest(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdSucceed(SplashAd splashAdBase, boolean safe) {
                        // Stored in the splash slot before the listener is notified.
                        loader.setSplashAd(splashAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, safe);
                        }
                    }
                };
                break;
        }
        // The callback is passed even when null; loading starts only here, after the switch has
        // picked it.
        return AppContext.loadAd(context, AdTrackingInfo, callback);
    }

}
