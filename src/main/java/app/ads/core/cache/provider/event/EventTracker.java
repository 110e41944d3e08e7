/*
 * A lazily created singleton that decides, per placement string, whether an interstitial ad may be
 * served from InterstitialAdCache, and keeps that cache filled. getLoader first checks isBlocked
 * against the cached config. It then takes an ad from the cache, keyed by the blocked-placement
 * config value, and on a hit calls trySend to start a refill. requestAds starts at most one
 * AdRequest at a time, kept in adRequest, and only when the cache reports no valid ad.
 */
package app.ads.core.cache.provider.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ads.core.cache.provider.AppContext;
import ads.config.AdRequest;
import ads.config.AdConfigAdapter;
import app.analytics.dispatch.cache.InterstitialAdCache;
import ad.cache.AdNetworkLoader;
import app.ads.core.prefs.AdPrefs;
import app.cache.store.CacheStore;
import app.channel.AppInfo;
import lib.protect.core.text.StringDecoder;

public class EventTracker implements AppContext {
    public static final String TAG = StringDecoder.decode("");
    public static boolean debug = false;

    /**
     * Double-checked locking in getInstance relies on volatile so other threads see a fully
     * constructed instance.
     */
    public static volatile EventTracker sInstance;
    public AdRequest adRequest;

    public static EventTracker getInstance() {
        if (sInstance == null) {
            synchronized (EventTracker.class) {
                if (sInstance == null) {
                    sInstance = new EventTracker();
                }
            }
        }
        return sInstance;
    }

    public void trySend(String str) {
        if (!shouldSkip(str)) {
            requestAds(AppInfo.getContext());
        }
    }

    /**
     * Returns false whenever the configured placement list is empty. Otherwise a non-empty str is
     * blocked if it equals the blocked-placement value or is not a substring of the list; for
     * example, the list "a,b" blocks "c" but not "a". An empty or null str is never blocked.
     */
    public final boolean isBlocked(String str) {
        String placement = CacheStore.getConfig(AppInfo.getContext()).getPlacement();

        if (TextUtils.isEmpty(placement)) {
            return false;
        }

        return !TextUtils.isEmpty(str) &&
                (TextUtils.equals(str, CacheStore.getConfig(AppInfo.getContext()).getBlockedPlacement())
                        || !placement.contains(str));
    }

    public boolean shouldSkip(String str) {
        if (!CacheStore.getConfig(AppInfo.getContext()).isEnabled()) {
            if (debug) Log.d(TAG, StringDecoder.decode(""));
            return true;
        }

        if (isBlocked(str)) {
            if (debug) Log.d(TAG, StringDecoder.decode(""));
            return true;
        }

        return false;
    }

    @Override
    public AdNetworkLoader getLoader(String str) {
        if (isBlocked(str)) {
            if (debug) Log.d(TAG, StringDecoder.decode("").concat(String.valueOf(str)));
            return null;
        }

        String placement = CacheStore.getConfig(AppInfo.getContext()).getBlockedPlacement();

        // The cache key here is the blocked-placement value, not str; taking an ad successfully
        // triggers a refill request.
        AdNetworkLoader adNetworkLoader = InterstitialAdCache.getInstance().getAd(placement,
                0);
        if (adNetworkLoader != null) {
            trySend(str);
        }


        return adNetworkLoader;
    }

    @Override
    public void cache(@NonNull String placement, @NonNull String str,
                      @NonNull AdNetworkLoader adLoader) {
        InterstitialAdCache.getInstance().addAd(placement, str, adLoader);
    }

    public boolean isDebugEnabled() {
        String placement = CacheStore.getConfig(AppInfo.getContext()).getBlockedPlacement();
        return InterstitialAdCache.getInstance().hasNoValidAd(placement);
    }

    /**
     * The guards run in order, and each returns early: no blocked-placement key, the cache still
     * holds a valid ad, or a previous request is still running.
     */
    public final void requestAds(Context context) {
        String gbConfig = CacheStore.getConfig(context).getBlockedPlacement();

        if (debug) Log.e(TAG, StringDecoder.decode("").concat(String.valueOf(gbConfig)));

        if (TextUtils.isEmpty(gbConfig)) return;
        if (!isDebugEnabled()) {
            if (debug) Log.d(TAG, StringDecoder.decode(""));
            return;
        }

        if (adRequest != null && adRequest.isRunning()) {
            Log.d(TAG, StringDecoder.decode(""));
            return;
        }

        // adRequest is overwritten below, so the isRunning check only ever sees the most recent
        // request.
        AdConfigAdapter.AdConfigBuilder builder = new AdConfigAdapter.AdConfigBuilder(AdPrefs.PREF_DEFAULT);
        builder.setBatchSize(1);
        builder.setRetryCount(32);
        AdConfigAdapter fbAppConfig = builder.build();
        adRequest =
                new AdRequest(context.getApplicationContext(), gbConfig, fbAppConfig);
        adRequest.notifyLoadStart();
    }
}
