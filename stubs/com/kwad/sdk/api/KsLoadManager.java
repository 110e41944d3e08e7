/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Answers each request at once. Requests for ads that are views (native, feed, draw, splash)
 * get one plain ad; full-screen requests (reward, full-screen video, interstitial) get no fill.
 */
public class KsLoadManager {

    public static final int ERROR_NO_FILL = 40003;
    public static final String MSG_NO_FILL = "no ad";

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    /**
     * Calls back at once on the caller's thread with no fill, whereas the Kuaishou SDK requests
     * ads over the network and answers later.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
    }

    /**
     * Always hands over exactly one ad and ignores the scene's ad count, unlike the real SDK.
     */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(scene.getPosId())));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onRequestResult(1);
        listener.onSplashScreenAdLoad(new KsSplashScreenAd());
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
