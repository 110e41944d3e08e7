package ad.mediation.interstitial.core.loader;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ad.log.Cancellable;
import ad.log.Logger;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;

/**
 * A network's loader of one kind of ad: loads a request in an activity and hands the loaded ad to
 * the caller, or, for a preload, to the preload listener that keeps it for later.
 */
public abstract class BaseLoader<R extends BaseArticle, T extends AdAdapter<?, ?>> {
    public boolean preload;
    public LoadCallback<T> preloadListener;

    public abstract void loadAd(Activity activity, R request, LoadCallback<T> callback);

    /** Runs the callback once the network is ready; the result cancels the wait. */
    public abstract Cancellable faceFusionResultLive(Function0<Unit> callback);

    public abstract String getNetworkName();

    public abstract String getSdkVersion();

    public final boolean isPreload() {
        return preload;
    }

    public final void setPreload(boolean preload, LoadCallback<T> preloadListener) {
        this.preload = preload;
        this.preloadListener = preloadListener;
    }

    /** A preloaded ad: logged as loaded and handed to the preload listener. */
    public void handleSuccess(R request, T result) {
        onAdLoaded(request, null, null, true);
        if (preloadListener != null) {
            preloadListener.onSuccess(result);
        }
    }

    public void onAdLoaded(R request, String adNetworkRitId, Double ecpm, boolean preload) {
        Logger.INSTANCE.i(getNetworkName(), buildLogTag(request) + " loaded " + adNetworkRitId + " " + ecpm + (preload ? " (preload)" : ""));
    }

    public void onAdFailed(R request, ScopedPair result) {
        Logger.wDefault(Logger.INSTANCE, getNetworkName(), buildLogTag(request) + " failed " + result, null, 4, null);
    }

    public String buildLogTag(R request) {
        return "[" + getNetworkName() + " " + request.getTitle() + " " + request.getPlacementId() + "]";
    }

    public void release() {
        preloadListener = null;
    }
}
