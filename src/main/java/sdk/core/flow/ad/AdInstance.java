/*
 * Tracks one ad from request to release. A caller sets the result callback with load, then calls
 * start, which hands the ad to its format's network. The network answers through onNetworkLoaded
 * or onNetworkFailed, and after show it reports events through the dispatch methods to the
 * listener. The loading, loaded, shown and destroyed flags gate each step, so a repeated start or
 * show, or a late load answer after release, does nothing.
 */
package sdk.core.flow.ad;

import android.content.Context;
import android.os.SystemClock;

import ads.config.TypeInfo;
import app.ads.core.TextPair;
import sdk.core.flow.listener.AdEventListener;
import sdk.core.flow.listener.AdLoadCallback;
import sdk.core.flow.listener.RewardLoadListener;

/**
 * One ad of one unit: load(callback) names who hears the result, start() asks the format's
 * network, show() shows a loaded ad once. A loaded ad goes stale after EXPIRE_MILLIS.
 */
public class AdInstance {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    public final Context context;
    public final String adUnitId;
    public final String cacheKey;
    public final AdLoader loader;

    public AdLoadCallback loadCallback;
    public AdEventListener listener;

    public boolean loading;
    public boolean loaded;
    public boolean shown;
    public boolean destroyed;
    public long loadedAt;
    public String ecpm;

    public AdInstance(Context context, String adUnitId, String cacheKey, AdLoader loader) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.cacheKey = cacheKey;
        this.loader = loader;
    }

    public void load(AdLoadCallback callback) {
        // This only stores the callback, and nothing is requested until start. Set it first,
        // because a network may answer before start returns.
        this.loadCallback = callback;
    }

    /** Starts the request at the format's network. */
    public void start() {
        if (destroyed || loading) {
            return;
        }
        // Set before calling the network so a repeated start is ignored. Both load answers clear
        // it, so a failed ad can be started again.
        loading = true;
        AdLoader.getNetwork(loader.type).load(this);
    }

    public void onNetworkLoaded(String ecpm) {
        if (destroyed) {
            return;
        }
        loading = false;
        loaded = true;
        // The monotonic clock is used, so changing the wall clock does not move the expiry.
        loadedAt = SystemClock.elapsedRealtime();
        this.ecpm = ecpm;
        if (loadCallback != null) {
            loadCallback.onAdLoaded(this, false);
        }
    }

    public void onNetworkFailed(TextPair error) {
        loading = false;
        // A reward listener hears a failure twice: first here, then through onAdFailed with a null
        // config.
        if (loadCallback instanceof RewardLoadListener) {
            ((RewardLoadListener) loadCallback).onLoadFailed(error);
        }
        if (loadCallback != null) {
            loadCallback.onAdFailed(error, null);
        }
    }

    public void show() {
        if (!loaded || shown || destroyed) {
            return;
        }
        // Marked before the network is called, so the ad counts as used even if the network does
        // not show it.
        shown = true;
        AdLoader.getNetwork(loader.type).show(this);
    }

    public void dispatchImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    public void dispatchClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void dispatchDismissed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /** Called only when the network confirms the reward. */
    public void dispatchRewarded(TypeInfo rewardItem) {
        if (listener != null) {
            listener.onAdRewarded(rewardItem);
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** A shown ad counts as used up; an unshown one goes stale EXPIRE_MILLIS after loading. */
    public boolean isExpired() {
        // Example: an ad loaded at 1,000,000 ms and checked at 2,900,000 ms gives 1,900,000 >
        // 1,800,000, so it is stale. An ad that was never loaded or shown is not expired.
        return shown || (loaded && SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MILLIS);
    }

    public String getEcpm() {
        return ecpm;
    }

    public void release() {
        if (destroyed) {
            return;
        }
        // Set first so that a load answer arriving later is ignored.
        destroyed = true;
        AdLoader.getNetwork(loader.type).destroy(this);
    }
}
