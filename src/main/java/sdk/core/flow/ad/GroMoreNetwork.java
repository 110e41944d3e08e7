/*
 * Connects AdInstance to the mediation SDK. AdLoader falls back to this single instance for any
 * format that has no network set. load builds the SDK ad in the activity in front, keeps it in
 * sdkAds keyed by the AdInstance, and turns the SDK's load answers into onNetworkLoaded or
 * onNetworkFailed. show looks that SDK ad up again, attaches a listener that maps its events to
 * the AdInstance's dispatch methods, and shows it in the activity then in front. destroy removes
 * the SDK ad from the map and frees it.
 */
package sdk.core.flow.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import ads.config.TypeInfo;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import sdk.core.flow.type.AdType;

/**
 * The GroMore mediation SDK as the network of the reward and interstitial formats: it loads and
 * shows in the activity in front, and hands the SDK's answers to the AdInstance.
 */
final class GroMoreNetwork implements AdLoader.Network {

    static final GroMoreNetwork INSTANCE = new GroMoreNetwork();

    /**
     * The keys are weak: an entry goes away once its AdInstance is no longer referenced elsewhere.
     * While the key lives, the map holds the SDK ad.
     */
    private final Map<AdInstance, Object> sdkAds = new WeakHashMap<>();

    private static Activity frontActivity() {
        // Returns null when the tracker holds no activity or the activity has been collected.
        WeakReference<Activity> ref = ActivityTracker.getInstance().getActivity();
        return ref == null ? null : ref.get();
    }

    private static TextPair loadError(AdError error) {
        // Every load failure reports LOAD_FAILED. When the SDK supplied an error, its own code and
        // message are carried as the extra fields.
        if (error == null) {
            return new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
        }
        return new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message,
                String.valueOf(error.code), error.message);
    }

    @Override
    public void load(AdInstance ad) {
        Activity activity = frontActivity();
        if (activity == null) {
            // With no activity in front, no SDK ad can be built. The load therefore fails at once,
            // before start has returned.
            ad.onNetworkFailed(new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message));
            return;
        }
        // Any type other than REWARD, including DEFAULT, NATIVE and BANNER, is loaded as an
        // interstitial.
        if (ad.loader.type == AdType.REWARD) {
            GMRewardAd rewardAd = new GMRewardAd(activity, ad.adUnitId);
            // Stored before loading so that show and destroy can find the SDK ad by its
            // AdInstance.
            sdkAds.put(ad, rewardAd);
            rewardAd.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    ad.onNetworkFailed(loadError(adError));
                }

                @Override
                public void onRewardVideoAdLoad() {
                    // Success is reported when the ad loads, without waiting for the video cache.
                    // No eCPM is passed, so getEcpm returns null.
                    ad.onNetworkLoaded(null);
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        } else {
            GMInterstitialAd interstitialAd = new GMInterstitialAd(activity, ad.adUnitId);
            sdkAds.put(ad, interstitialAd);
            interstitialAd.loadAd(new GMAdSlotInterstitial.Builder().build(), new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoadFail(AdError adError) {
                    ad.onNetworkFailed(loadError(adError));
                }

                @Override
                public void onInterstitialLoad() {
                    ad.onNetworkLoaded(null);
                }
            });
        }
    }

    @Override
    public void show(AdInstance ad) {
        Activity activity = frontActivity();
        // Null when load never stored an SDK ad for this AdInstance; then neither branch below
        // runs and nothing is shown.
        Object sdkAd = sdkAds.get(ad);
        // With no activity, nothing is shown and no events follow, yet the AdInstance has already
        // marked itself shown.
        if (activity == null) {
            return;
        }
        if (sdkAd instanceof GMRewardAd) {
            GMRewardAd rewardAd = (GMRewardAd) sdkAd;
            // The listener is attached at show time. Each event reads the AdInstance's listener
            // field when it fires, so a listener set later still receives it.
            rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override public void onRewardClick() { ad.dispatchClicked(); }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    // The reward is passed on only when the SDK confirms it, and the reward's name
                    // becomes TypeInfo.type.
                    if (rewardItem != null && rewardItem.rewardVerify()) {
                        TypeInfo info = new TypeInfo();
                        info.type = rewardItem.getRewardName();
                        ad.dispatchRewarded(info);
                    }
                }

                @Override public void onRewardedAdClosed() { ad.dispatchDismissed(); }
                @Override public void onRewardedAdShow() { ad.dispatchImpression(); }
                // A failed show is reported as a dismissal, so the caller's dismiss handling also
                // covers a show that never appeared.
                @Override public void onRewardedAdShowFail(AdError adError) { ad.dispatchDismissed(); }
                @Override public void onVideoComplete() { }
                @Override public void onVideoError() { }
                @Override public void onSkippedVideo() { }
            });
            rewardAd.showRewardAd(activity);
        } else if (sdkAd instanceof GMInterstitialAd) {
            GMInterstitialAd interstitialAd = (GMInterstitialAd) sdkAd;
            interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                @Override public void onInterstitialShow() { ad.dispatchImpression(); }
                // As with reward ads, a failed show is reported as a dismissal.
                @Override public void onInterstitialShowFail(AdError adError) { ad.dispatchDismissed(); }
                @Override public void onInterstitialAdClick() { ad.dispatchClicked(); }
                @Override public void onInterstitialClosed() { ad.dispatchDismissed(); }
                @Override public void onAdOpened() { }
                @Override public void onAdLeftApplication() { }
            });
            interstitialAd.showAd(activity);
        }
    }

    @Override
    public void destroy(AdInstance ad) {
        // Removed first so a released ad leaves no entry. An AdInstance whose load never built an
        // SDK ad is skipped.
        Object sdkAd = sdkAds.remove(ad);
        if (sdkAd instanceof GMRewardAd) {
            ((GMRewardAd) sdkAd).destroy();
        } else if (sdkAd instanceof GMInterstitialAd) {
            ((GMInterstitialAd) sdkAd).destroy();
        }
    }
}
