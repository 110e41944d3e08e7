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
import ad.mediation.loader.network.splash.SplashAd;
import ad.mediation.loader.network.splash.SplashAdCallback;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.mediation.loader.style.AdStyle;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class AppConfig {
    // Makes sure the decryptor is set up when this class loads.
    static {
        StringDecryptor.decrypt("");
    }

    public static BaseCustomNetWork create(@NonNull final Context context, @NonNull AdTrackingInfo AdTrackingInfo, @NonNull final AdViewListener AdViewListener) {
        AdStyle adStyle = AdTrackingInfo.style;
        AdRequestListener callback = null;
        final AdNetworkLoader loader = new AdNetworkLoader();
        switch (adStyle) {
            case STYLE_1:
            case STYLE_2:
            case STYLE_3:
                callback = new NativeAdBinder(){

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem, boolean enough) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onBound(BaseNativeAd nativeAd, boolean enough) {
                        loader.bindNativeAd(nativeAd);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, enough);
                        }
                    }
                };
                break;
            case STYLE_4:
                callback = new AdStateCallback() {

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem, boolean safe) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onStateChanged(AbstractAd splashAdBase, boolean safe) {
                        loader.attach(splashAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, safe);
                        }
                    }
                };
                break;
            case faceFusionResultLive:
                callback = new AdLoadListener() {
                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem, boolean b) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onLoad(InterstitialAdBase interstitialAdBase, boolean b) {
                        loader.faceFusionResultLive(interstitialAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, b);
                        }
                    }
                };
                break;
            case STYLE_5:
                callback = new SplashAdCallback() {

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onAdEvent(TextPair textPair, ContentItem contentItem, boolean enough) {
                        if (AdViewListener != null) {
                            AdViewListener.onAdEvent(textPair, null, false);
                        }
                    }

                    @Override
                    public final void onSplash(SplashAd splashAdBase, boolean safe) {
                        loader.loadSplash(splashAdBase);
                        if (AdViewListener != null) {
                            AdViewListener.onAdViewChanged(loader, safe);
                        }
                    }
                };
                break;
        }
        if(AdViewListener != null){
            AdViewListener.setCallback(null);
        }
        return AppContext.create(context, AdTrackingInfo, callback);
    }

}
