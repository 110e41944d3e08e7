/*
 * Wraps an ad cache entry around two loaders: an AdLoader built at construction, which fetches ads
 * and reports to this object as its listener, and an AdNetworkLoader set later through setLoader,
 * which holds whichever ad format was loaded. load starts fetching, and show then picks a display
 * path by format: interstitial ads show directly, splash ads show directly for some networks or
 * otherwise through a routed activity, and abstractAd and native ads always open a routed activity
 * that finds the loader in AdViewRegistry by placement id. Every adapter from BaseFragment is told
 * about load, show and destroy, and adapters can replace the event listener or Face before it is
 * installed. The getters fall back to an empty string or false while no AdNetworkLoader is set.
 */
package ads.sdk.core.config;

import android.content.Context;
import android.content.Intent;

import org.galmera.mediation.activity.InlandNatActivity;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewRegistry;
import ad.event.AdCacheItem;
import ads.config.AdSdkManager;
import ads.config.BaseAdapter;
import ads.config.BaseFragment;
import ads.config.Unit;
import app.ad.core.base.AdLoader;
import app.ads.mediation.internal.display.core.ActivityRouter;
import app.ads.mediation.internal.display.core.AppContext;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.Face;
import app.display.hdr.device.StringDecryptor;

public class LayerOperationListener extends AdCacheItem {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Null until setLoader is called; every getter, show, isExpired and destroy check it before
     * use.
     */
    public AdNetworkLoader loader;
    public AdLoader adLoader;

    @Deprecated
    public LayerOperationListener(Context context, String placementId, String pkg, Unit unit) {
        // The pkg argument is dropped.
        this(context, placementId, unit);
    }

    public LayerOperationListener(Context context, String placementId, Unit unit) {
        // Passes the application context, not the given Context, to the loader.
        adLoader = new AdLoader(context.getApplicationContext(), placementId, unit);
        // onFace later replaces this listener with a Face.
        adLoader.setListener(this);
    }

    public void load() {
        if (adLoader != null) {
            adLoader.load();
        }
        // Runs after the fetch starts; getUnitId gives adapters an empty string if no
        // AdNetworkLoader is set yet.
        for (BaseAdapter adapter : BaseFragment.getInstance().getAdapters()) {
            adapter.onResume(this, getUnitId());
        }
    }

    public void show(String placementId) {
        // isExpired is also true while no loader is set, so nothing is shown and adapters are not
        // notified then.
        if (isExpired()) {
            return;
        }

        if (!AdSdkManager.isEnabled()) {
            return;
        }

        // Formats are tried in a fixed order (interstitial, splash, abstractAd, native), and only
        // the first non-null one is shown.
        if (loader != null) {
            if (loader.mBaseAdParameter != null) {
                loader.mBaseAdParameter.setExtra(placementId);
            }
            if (loader.interstitialAd != null) {
                loader.show(null);
            } else if (loader.splashAd != null) {

                // These networks show their banner directly instead of through a separate activity.
                if (getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                        || getNetworkName().equals(StringDecryptor.decrypt(""))
                ) {
                    loader.splashAd.show(null);
                    return;
                } else {
                    // The loader is registered before the activity starts so the routed activity
                    // can fetch it by placement id; the entry is removed again if startActivity
                    // throws.
                    AdViewRegistry.put(loader.getPlacementId(), loader);

                    Class clazz = ActivityRouter.getActivity(AppContext.bannerUrl);
                    Intent intent = new Intent(AdSdkManager.getContext(), clazz);
                    intent.setAction(StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), loader.getPlacementId());
                    // NEW_TASK is needed because the activity is started from a context that is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AdSdkManager.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (loader != null) {
                            AdViewRegistry.remove(loader.getPlacementId());
                        }
                    }
                }

            } else if (loader.abstractAd != null) {
                AdViewRegistry.put(loader.getPlacementId(), loader);
                //开始新的播放前 释放之前的视图
                InlandNatActivity.releaseView();
                Class clazz = ActivityRouter.getActivity(AppContext.rewardedUrl);
                Intent intent = new Intent(AdSdkManager.getContext(), clazz);
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), loader.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkManager.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            } else if (loader.nativeAd != null) {
                AdViewRegistry.put(loader.getPlacementId(), loader);

                Class clazz = ActivityRouter.getActivity(AppContext.nativeUrl);
                Intent intent = new Intent(AdSdkManager.getContext(), clazz);
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), loader.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkManager.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }

        // Adapters are notified whether or not a format matched; only the directly shown splash
        // branch returns before this loop.
        for (BaseAdapter adapter : BaseFragment.getInstance().getAdapters()) {
            adapter.onAttach(this);
        }
    }

    public String getUnitId() {
        if (loader != null) {
            return loader.getUnitId();
        }
        // An empty string stands in for the unit id until a loader is set.
        return "";
    }

    public String getNetworkName() {
        if (loader != null) {
            return loader.getSourceTypeTag();
        }
        return "";
    }

    @Override
    public String getSourceTag() {
        if (loader != null) {
            return loader.getSourceTag();
        }
        return "";
    }

    public String getPlacementId() {
        if (loader != null) {
            return loader.getPlacementId();
        }
        return "";
    }

    public String getSampleClassName() {
        if (loader != null) {
            return loader.getSampleClassName();
        }
        return "";
    }

    @Override
    public boolean isExpired() {
        // An entry counts as expired if the base class says so, else if its loader does; with no
        // loader it is always expired.
        if (super.isExpired()) {
            return true;
        }

        if (loader != null) {
            return loader.isExpired();
        }

        return true;
    }

    public void setLoader(AdNetworkLoader loader) {
        this.loader = loader;
    }

    public void display() {
        // Calls show with an empty placement id, which is then set as the parameter extra.
        show("");
    }

    public boolean isShowing() {
        if (loader != null) {
            return loader.isDisplayed();
        }
        return false;
    }

    public boolean isDestroyed() {
        if (loader != null) {
            return loader.isDestroyed();
        } else {
            // With no loader the entry is reported as not destroyed.
            return false;
        }
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
        // Adapters are notified even when there was no loader to destroy.
        for (BaseAdapter adapter : BaseFragment.getInstance().getAdapters()) {
            adapter.onDetach(this, getUnitId());
        }
    }

    public void setEventListener(AdEventListener eventListener) {
        for (BaseAdapter adapter : BaseFragment.getInstance().getAdapters()) {
            // Each adapter gets the listener returned by the one before it, so with adapters A and
            // B, listener L becomes A's result L1, then B's result L2, and only L2 is installed.
            eventListener = adapter.onError(this, eventListener, getUnitId());
        }

        // With no loader, the chained listener is not stored anywhere.
        if (loader != null) {
            loader.setSkipAdHandler(eventListener);
        }
    }

    public void onFace(Face face) {
        for (BaseAdapter adapter : BaseFragment.getInstance().getAdapters()) {
            // Chained like setEventListener; each adapter's result is cast back to Face for the
            // next one.
            face = (Face) adapter.transformResult(this, face, getUnitId());
        }

        // Replaces this object as the AdLoader's listener, so later load callbacks go to the Face.
        adLoader.setListener(face);
    }
}
