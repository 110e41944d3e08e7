package app.ad.flow.nativead;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ads.config.MediationAdView;
import ads.consent.bridge.EventReporter;
import ads.interstitial.AdPlacementRules;
import app.ad.flow.feed.image.ImageLoader2;
import app.ads.util.AdSdkManager;
import app.channel.AppInfo;
import app.ui.base.ContextHolder;

public class CacheManager {
    public static volatile CacheBuilder instance = null;
    /** Loaded interstitial ads waiting to be shown, by ad unit id. */
    public static final Map<String, MediationAdView> ads = new HashMap<>();

    public static synchronized MediationAdView getAd(String unitId) {
        return ads.get(unitId);
    }

    public static synchronized void putAd(String unitId, MediationAdView ad) {
        ads.put(unitId, ad);
    }

    public static synchronized void removeAd(String unitId) {
        ads.remove(unitId);
    }

    /** A cached ad can be shown while it is neither expired, shown before nor destroyed. */
    public static boolean isReady(MediationAdView ad) {
        return ad != null && !ad.isExpired() && !ad.isDisplayed() && !ad.isDestroyed();
    }

    /** Drops and destroys the cached ad of the ad type's placement. */
    public static void clear(Context context, int adType) {
        MediationAdView ad;
        synchronized (CacheManager.class) {
            ad = ads.remove(AdSdkManager.getInstance()
                    .getAdUnit(AdPlacementRules.getAdUnitId(adType)));
        }
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Creates an empty builder if none exists, so this returns null until limits is set.
     */
    public static CacheLimits getLimits() {
        return getInstanceSync().limits;
    }

    public static ImageLoader2 getImageLoader() {
        return getInstanceSync().imageLoader;
    }

    /**
     * Runs ContextHolder.init on every call, not only the call that creates the instance.
     */
    public static CacheBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheBuilder();
                }
            }
        }
        ContextHolder.setContext(context);
        return instance;
    }

    /**
     * Unlike getInstance, this never touches ContextHolder, so the context stays whatever an
     * earlier getInstance set.
     */
    public static synchronized CacheBuilder getInstanceSync() {
        if (instance == null) {
            instance = new CacheBuilder();
        }
        return instance;
    }

    /**
     * Fails if any of limits, imageLoader or sticker is still null, or if nothing created the
     * instance yet.
     */
    public static void verify() throws Exception {
        if (instance == null || instance.limits == null || instance.imageLoader == null
                || instance.sticker == null) {
            throw new Exception("config must not be null");
        }
    }

    public static class CacheBuilder {
        public CacheLimits limits;
        public ImageLoader2 imageLoader;
        public Sticker sticker;
        /** Where the ad layer's events go; the host hands in its reporter. */
        public EventReporter reporter;
        /** The raw Lottie animation of the ad loading view; the app's progress animation unless set. */
        public int loadingAnimation = com.lanlevel.cameraaccts.R.raw.i;
        /** Whether the ad loading view shows its loading text in place of the "maybe see ad" hint. */
        public boolean loadingTextEnabled;

        /**
         * Setters accept null and return this for chaining; a null shows up only when build runs.
         */
        public CacheBuilder limits(CacheLimits limits) {
            this.limits = limits;
            return this;
        }


        public CacheBuilder imageLoader(ImageLoader2 imageLoader2) {
            this.imageLoader = imageLoader2;
            return this;
        }

        /** Whether the current user is VIP, as the account code stores it; VIP users get no ads. */
        public boolean isVip() {
            return AppInfo.isVip();
        }

        /** Ads are off while the host's ad switch is off; with no limits handed in yet they are on. */
        public boolean isAdsDisabled() {
            return limits != null && !limits.isReady();
        }

        public int getLoadingAnimation() {
            return limits != null ? limits.getLimit() : loadingAnimation;
        }

        public boolean isLoadingTextEnabled() {
            return loadingTextEnabled;
        }

        public CacheBuilder setReporter(EventReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public CacheBuilder sticker(Sticker sticker) {
            this.sticker = sticker;
            return this;
        }

        /**
         * Checks the shared instance rather than this object, so it reflects only setters called
         * on the builder that getInstance returned.
         */
        public void build() throws Exception {
            CacheManager.verify();
        }
    }

}
