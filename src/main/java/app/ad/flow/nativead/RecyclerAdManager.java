package app.ad.flow.nativead;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import ads.config.NativeAdWrapper;
import app.common.core.lib.ads.model.AdEventObserver;

/**
 * Places native ads into a photo grid: keeps how many places were counted, the next ad index and the
 * ad loaded for the placement. Ads reach it only through the ad networks, which the app cannot
 * reach here, so it stays not ready and places no ad (see README, ads).
 */
public class RecyclerAdManager {

    /** Hands a loaded ad to its grid. */
    public interface AdCacheItem {
        void onAdRefreshed(int position, AdEventObserver ad, boolean moveToLast);

        void onAdReady(int position, AdEventObserver ad);
    }

    private final Context context;
    private final int placement;
    private final String entry;
    private final AdCacheItem callback;
    private NativeAdWrapper nativeAd;
    private int count;
    private int total;
    private int currentIndex;
    private boolean paused;
    private int threshold;

    public RecyclerAdManager(Context context, int placement, String sourceTag, int positionPlacement,
                             String positionTag, String entry, AdCacheItem callback, RecyclerView recyclerView) {
        this.context = context;
        this.placement = placement;
        this.entry = entry;
        this.callback = callback;
    }

    public boolean isReady() {
        return nativeAd != null && !paused;
    }

    public int getCount() {
        return count;
    }

    public NativeAdWrapper getNativeAd() {
        return nativeAd;
    }

    public void reset() {
        count = 0;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** Hands the loaded ad, if any, to the grid at the next place. */
    public void refresh() {
        if (isReady() && callback != null) {
            callback.onAdReady(count, new AdEventObserver(placement, nativeAd));
        }
    }

    public void startLoad(int number) {
        paused = false;
    }

    /** The fewest rows a list needs before an ad is placed in it. */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void resume() {
        paused = false;
    }

    /** Takes back the given number of placed ads: the next place moves back by as many, not below 0. */
    public void removeAds(int number) {
        count = Math.max(0, count - number);
    }

    public void pause() {
        paused = true;
    }

    public void cancelPending() {
        currentIndex = 0;
    }

    public void stopAll() {
        paused = true;
    }

    public void release() {
        stopAll();
        nativeAd = null;
    }
}
