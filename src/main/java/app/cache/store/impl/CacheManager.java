/*
 * Serves cached ad loaders gated by AdBlockConfig and, after a cache hit, starts a banner load
 * through one lazily created MediationAdView. getAdLoader checks isBlocked, reads NativeAdCache,
 * then calls refreshIfStale, which runs shouldSkip before prepare. State shared across calls is
 * the singleton instance, the debug flag and the adView field.
 */
package app.cache.store.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.analytics.dispatch.cache.NativeAdCache;
import ads.config.AdConfig2;
import ads.config.MediationAdView;
import sdk.core.flow.type.AdType;
import app.adblock.prefs.AdBlockConfig;
import app.cache.store.CacheStore;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import ad.cache.AdNetworkLoader;

@SuppressLint("LongLogTag")
public class CacheManager implements CacheStore {
    public static final String TAG = StringDecryptor.decode("");

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile CacheManager instance;
    public static boolean debug = false;
    /**
     * Created once in prepare and reused afterwards; a true faceFusionResultLive result on it
     * stops prepare from loading again.
     */
    public MediationAdView adView;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void refreshIfStale(String source) {
        Context context = AppInfo.getContext();
        if (shouldSkip(source)) return;

        prepare(context);
    }

    /**
     * An empty token means nothing is blocked; otherwise a non-empty scene is blocked if it equals
     * the config text or is not a substring of the token, e.g. token "ab" with scene "c" returns
     * true.
     */
    public final boolean isBlocked(String scene) {
        String token = AdBlockConfig.getInstance(AppInfo.getContext()).getValue();
        if (TextUtils.isEmpty(token)) return false;
        return !TextUtils.isEmpty(scene) &&
                (TextUtils.equals(scene, AdBlockConfig.getInstance(AppInfo.getContext()).getText()) ||
                        !token.contains(scene));
    }

    /**
     * Skips when AdBlockConfig is disabled or the source is blocked; the debug flag affects only
     * logging, never the result.
     */
    public boolean shouldSkip(String source) {
        if (!AdBlockConfig.getInstance(AppInfo.getContext()).isEnabled()) {
            if (debug)
                Log.e(TAG, StringDecryptor.decode(""));
            return true;
        }
        if (isBlocked(source)) {
            if (debug)
                Log.e(TAG, StringDecryptor.decode(""));
            return true;
        }

        return false;
    }

    @Override
    public AdNetworkLoader getAdLoader(String eventKey) {
        if (isBlocked(eventKey)) {
            if (debug)
                Log.d(TAG, StringDecryptor.decode("") + eventKey);
            return null;
        }
        // The cache is read by the config text rather than by eventKey, with 0 as the second
        // argument.
        String appId = AdBlockConfig.getInstance(AppInfo.getContext()).getText();
        AdNetworkLoader adLoader = NativeAdCache.getInstance().getAd(appId, 0);
        // Refresh happens only after a hit, so a miss returns null without starting any load.
        if (adLoader != null) {
            refreshIfStale(eventKey);
        }
        return adLoader;
    }

    @Override
    public void loadAd(@NonNull String eventKey, @NonNull String param, @NonNull AdNetworkLoader loader) {
        // Stores the loader under eventKey and param with no blocking check, unlike getAdLoader.
        NativeAdCache.getInstance().addAd(eventKey, param, loader);
    }

    public boolean hasCache() {
        String appId = AdBlockConfig.getInstance(AppInfo.getContext()).getText();
        // Returns the hasNoValidAd result from NativeAdCache for the config text.
        return NativeAdCache.getInstance().hasNoValidAd(appId);
    }

    public final void prepare(Context context) {
        String appId = AdBlockConfig.getInstance(context).getText();
        if (debug)
            Log.e(TAG, StringDecryptor.decode("") + appId);
        // An empty config text ends the call before any cache check or view work.
        if (TextUtils.isEmpty(appId))
            return;
        if (!hasCache()) {
            if (debug)
                Log.e(TAG, StringDecryptor.decode(""));
            return;
        }

        // An existing view reporting faceFusionResultLive ends the call without another load.
        if (adView != null && adView.faceFusionResultLive()) {
            Log.d(TAG, StringDecryptor.decode(""));
            return;
        }

        // Builds banner settings, sets enabled to true and converts them to the AdConfig2 that the
        // view takes.
        AdConfig2.Settings2 settings2 = new AdConfig2.Settings2(AdType.BANNER);
        settings2.setEnabled(true);
        AdConfig2 info = settings2.toInfo();

        // The view keeps the appId and info from the first call; later calls reuse it and only
        // call load again.
        if (adView == null)
            adView = new MediationAdView(context, appId, info);
        adView.load();
    }
}
