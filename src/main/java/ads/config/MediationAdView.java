/*
 * Wraps a cached ad so callers can load, show, refresh and destroy it, and tells every decoder
 * from BaseFragment about each step. The constructor creates an ActivityHolder that starts loading
 * and links back to this object. The loaded AdNetworkLoader arrives later through setAppConfig.
 * Most getters and show paths read that loader and return empty text or false, or do nothing,
 * while it is null. Showing picks one branch by which ad object the loader holds: an interstitial
 * shows in place or through a routed activity, native and splash ads open their own activity by
 * placement id, and any other ad shows itself.
 */
package ads.config;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

import app.ad.core.base.ActivityHolder;
import app.ads.listeners.AdError2;
import app.ads.listeners.AdEventListener2;
import app.ads.mediation.internal.display.core.AppContext;
import app.ads.mediation.internal.display.core.ActivityRouter;
import ad.cache.AdNetworkLoader;
import app.ads.core.config.DimenUtils;
import ad.cache.AdViewRegistry;
import ad.event.AdCacheItem;
import app.display.hdr.device.StringDecryptor;

public class MediationAdView extends AdCacheItem {
    /**
     * Ignores format and delegates to the three-argument constructor.
     */
    @Deprecated public MediationAdView(Context c, String placement, String format, AdConfig2 config) {
        this(c, placement, config);
    }

    static {
        // Runs once when the class is first loaded, before any instance is built.
        StringDecryptor.decrypt("");
    }

    /**
     * Returns true only when a request loader exists and reports busy. Every decoder is sent
     * onFailed with the unit id, whatever the result.
     */
    public boolean faceFusionResultLive() {
        boolean bRet = requestLoader != null && requestLoader.isBusy();
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            l.onFailed(this, getUnitId());
        }
        return bRet;
    }

    public boolean isDestroyed() {
        return appConfig != null && appConfig.isDestroyed();
    }

    public void showAd(DimenUtils adContainer, boolean clear) {
        showInternal(adContainer, clear, "");
    }

    /**
     * The ad is shown only when a request loader exists, but decoders receive onShown either way.
     */
    public void show() {
        if(requestLoader != null) {
            showAd();
        }
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            l.onShown(this, getUnitId());
        }
    }

    public String getAdType() {
        return appConfig != null ? appConfig.getSourceTypeTag() : "";
    }

    public String getUnitId() {
        return appConfig != null ? appConfig.getUnitId() : "";
    }


    public ActivityHolder requestLoader;
    @Nullable public AdEventListener2 eventListener;
    /**
     * Builds the loader on the application context rather than the caller's context, registers
     * this view as its owner, and starts loading at once. appConfig stays null until setAppConfig
     * is called.
     */
    public MediationAdView(Context context, String placementId, AdConfig2 config) {
        super();
        requestLoader = new ActivityHolder(context.getApplicationContext(), placementId,  config);
        requestLoader.setMediationAdView(this);
        requestLoader.load();
    }

    /**
     * Returns before any decoder callback when expired or when the SDK is disabled. Otherwise the
     * extra is stored on the ad parameters before any display branch runs.
     */
    public void showInternal(DimenUtils adContainer, boolean clear, String extra) {
        if(isExpired()) {
            return;
        }
        if(!AdSdkManager.isEnabled()) {
            return;
        }


        if(appConfig != null) {
            if (appConfig.mBaseAdParameter != null) {
                appConfig.mBaseAdParameter.setExtra(extra);
            }

            // Branches are checked in order: interstitial, native, splash, abstract. A loader
            // holding several of these only shows the first match.
            if (appConfig.interstitialAd != null) {
                // these ad types show the popup in place instead of opening an activity
                if (getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))
                        || getAdType().equals(StringDecryptor.decrypt(""))) {
                    // The decoders get onLoad here, and the return skips the shared loop at the
                    // end so they are not notified twice.
                    appConfig.interstitialAd.show();
                    for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
                        l.onLoad(this, null, clear);
                    }

                    return;
                }

                // Registered by placement id before launch, so the started activity can find the
                // loader from the id passed as an extra. The entry is removed if startActivity
                // throws, so no entry remains for an ad that never opened.
                AdViewRegistry.put(appConfig.getPlacementId(), appConfig);
                Class<?> receiver = ActivityRouter.getActivity(AppContext.bannerUrl);
                Intent intent = new Intent(AdSdkManager.getContext(), receiver);
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), appConfig.getPlacementId());
                // NEW_TASK lets startActivity run from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkManager.getContext().startActivity(intent);
                } catch (Exception ex) {
                    if(appConfig != null) {
                        AdViewRegistry.remove(appConfig.getPlacementId());
                    }
                }
            } else if (appConfig.nativeAd != null) {
                AdViewRegistry.put(appConfig.getPlacementId(), appConfig);

                // Releases any view held from an earlier native ad before attaching the new
                // container. With a null container, no view is set.
                InlandNatActivity.releaseView();
                if (adContainer != null) {
                    InlandNatActivity.setInterView(adContainer);
                }

                Class<?> receiver = ActivityRouter.getActivity(AppContext.nativeUrl);
                Intent intent = new Intent(AdSdkManager.getContext(), receiver);
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), appConfig.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkManager.getContext().startActivity(intent);
                } catch (Exception ex) {
                    if(appConfig != null) {
                        AdViewRegistry.remove(appConfig.getPlacementId());
                    }
                }

            } else if (appConfig.splashAd != null) {
                AdViewRegistry.put(appConfig.getPlacementId(), appConfig);

                // Same release-then-attach step as the native branch, for the splash activity.
                InlandSplActivity.releaseView();
                if (adContainer != null) {
                    InlandSplActivity.setSplashView(adContainer);
                }

                Class<?> receiver = ActivityRouter.getActivity(AppContext.splashUrl);
                Intent intent = new Intent(AdSdkManager.getContext(), receiver);
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), appConfig.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkManager.getContext().startActivity(intent);
                } catch (Exception ex) {
                    if(appConfig != null) {
                        AdViewRegistry.remove(appConfig.getPlacementId());
                    }
                }

            } else if(appConfig.abstractAd != null){
                // Exceptions from abstractAd.show are swallowed, so decoders still receive onLoad
                // below.
                try{
                    appConfig.abstractAd.show();
                } catch (Exception ex) {

                }
            }
        }

        // Reached by every path past the early returns except the in-place interstitial, including
        // when appConfig is null.
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            l.onLoad(this, null, clear);
        }
    }

    @Override
    public boolean isExpired() {
        // Expired if the base item says so or the loader reports expiry. With no loader, only the
        // base check decides.
        if(super.isExpired()) {
            return true;
        }
        if(appConfig != null) {
            return appConfig.isExpired();
        }
        return false;
    }

    public void load() {
        if (requestLoader != null) {
            requestLoader.load();
        }
    }

    /**
     * Reloads through the request loader if present, then sends onClicked with the unit id to each
     * decoder.
     */
    public void refresh() {
        if(requestLoader != null) {
            requestLoader.load();
        }
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            l.onClicked(this, getUnitId());
        }
    }

    @Override
    public String getSourceTag() {
        return appConfig != null ? appConfig.getSourceTag() : "";
    }

    public String getPlacement() {
        return appConfig != null ? appConfig.getPlacementId() : "";
    }

    // The network the ad came from, as its source tag names it.
    public String getNetwork() {
        return getSourceTag();
    }

    public boolean isDisplayed() {
        return appConfig != null ? appConfig.isDisplayed() : false;
    }


    public AdNetworkLoader appConfig;
    /**
     * Only swaps the reference. A listener set earlier is not passed to the new loader, because
     * setEventListener forwards only to the loader present when it runs.
     */
    public void setAppConfig(AdNetworkLoader appConfig) {
        this.appConfig = appConfig;
    }

    public void showAd(DimenUtils adContainer) {
        showInternal(adContainer, false, "");
    }

    /**
     * The loader is destroyed and the listener dropped before decoders get onClosed. appConfig is
     * not cleared, so getUnitId still reads the destroyed loader's id.
     */
    public void destroy() {
        if(appConfig != null) {
            appConfig.destroy();
        }
        eventListener = null;

        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            l.onClosed(this, getUnitId());
        }
    }

    /**
     * Decoders chain in list order: each receives the listener returned by the previous one and
     * may replace it. The final result is stored and forwarded to the loader if one exists. With
     * no decoders, the given listener is used unchanged.
     */
    public void setEventListener(AdEventListener2 listener) {
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            listener = l.onEventResult(this, listener, getUnitId());
        }

        this.eventListener = listener;
        if(appConfig != null) {
            appConfig.setEventListener(listener);
        }
    }

    /**
     * Errors pass through the same chain as listeners, each result cast back to AdError2. The
     * final error is handed to the request loader through setListener.
     */
    public void notifyError(AdError2 error) {
        for (StringDecoder l : BaseFragment.getInstance().getDecoders()) {
            error = (AdError2) l.onErrorResult(this, error, getUnitId());
        }
        if (requestLoader != null) {
            requestLoader.setListener(error);
        }
    }

    /**
     * Shows with no container and without clearing, which leaves native and splash activities with
     * no attached view.
     */
    public void showAd() {
        this.showAd(null, false);
    }

}
