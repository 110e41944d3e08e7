/*
 * Loads a rewarded video ad through the mediation SDK's GMRewardAd and hands the result either to
 * the caller's LoadCallback or, when isPreload() is true, to the base loader's bidding path.
 * loadAd creates the ad, stores it in attemptCount, and registers an anonymous callback that logs
 * every event. Failures go to onAdFailed and then callback.onFailure. Successes wrap the ad in
 * RewardAdWrapper. release destroys the stored ad and clears the field.
 */
package app.ads.loader.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ads.ecpm.EcpmUtils;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.SplashResult;
import app.ads.loader.core.StringPair;
import ad.log.Cancellable;
import ad.log.Logger;
import ad.mediation.interstitial.core.loader.BaseLoader;
import ad.mediation.interstitial.gromore.RewardAdWrapper;
import app.mediation.ad.core.loader.AppContext;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.display.hdr.device.StringDecryptor;

public final class DimenUtils extends BaseLoader<AppContext, AdSourceLoader> {

    /**
     * Holds the ad from the latest loadAd call; each call overwrites it, and release destroys it
     * and sets it to null.
     */
    public GMRewardAd attemptCount;

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSdkVersion() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Cancellable faceFusionResultLive(Function0<Unit> callback) {
        return EcpmUtils.wrap(callback);
    }

    @Override
    public void loadAd(Activity activity, AppContext request, LoadCallback<AdSourceLoader> callback) {
        GMRewardAd ad = new GMRewardAd(activity, request.getTitle());
        // The ad is stored before its load starts, so release can destroy it even while the
        // request is still pending.
        this.attemptCount = ad;
        // The slot asks for muted playback at volume 0, default per-network options from
        // GMAdOptionUtil, no SurfaceView, and bid notification.
        ad.loadAd(new GMAdSlotRewardVideo.Builder ()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUseSurfaceView(false)
                .setOrientation(1)
                .setBidNotify(true)
                .build(), new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                boolean bidding = DimenUtils.this.isPreload();
                Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), DimenUtils.this.buildLogTag(request) + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt("") + StringDecryptor.decrypt(bidding ? "" : "") + StringDecryptor.decrypt("") + error + '.', null, 4, null);
                // In bidding mode the failure is not reported here
                if (bidding) {
                    return;
                }
                // The numeric error code becomes a string and is paired with the error message in
                // a ScopedPair tagged SplashResult.attemptCount.
                DimenUtils.this.onAdFailed(request, new ScopedPair(SplashResult.attemptCount, new StringPair(String.valueOf(error.code), error.message)));
                callback.onFailure();
            }

            @Override
            public void onRewardVideoAdLoad() {
                boolean bidding = DimenUtils.this.isPreload();
                // The network id and eCPM are read from the loaded ad so they can be logged and
                // passed to onAdLoaded.
                String networkName = EcpmUtils.getAdNetworkRitId(ad);
                Double ecpm = EcpmUtils.getEcpm(ad);
                Logger.INSTANCE.i(StringDecryptor.decrypt(""), DimenUtils.this.buildLogTag(request) + StringDecryptor.decrypt("") + ((Object) networkName) + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt("") + StringDecryptor.decrypt(bidding ? "" : "") + '.');
                RewardAdWrapper constructorMarker = new RewardAdWrapper(ad, request);
                // In bidding mode the loaded ad goes to the bidding flow instead of the callback
                if (bidding) {
                    DimenUtils.this.handleSuccess(request, constructorMarker);
                    return;
                }
                DimenUtils.this.onAdLoaded(request, networkName, ecpm, false);
                callback.onSuccess(constructorMarker);
            }

            @Override
            public void onRewardVideoCached() {
                boolean bidding = DimenUtils.this.isPreload();
                String networkName = EcpmUtils.getAdNetworkRitId(ad);
                Double ecpm = EcpmUtils.getEcpm(ad);
                // The cache event only logs. Success is reported once, from onRewardVideoAdLoad,
                // so the callback is never invoked twice.
                Logger.INSTANCE.i(StringDecryptor.decrypt(""), DimenUtils.this.buildLogTag(request) + StringDecryptor.decrypt("") + ((Object) networkName) + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + bidding + StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    public void release() {
        // The base class is released first. The null check covers release being called before any
        // loadAd.
        super.release();
        GMRewardAd ad = this.attemptCount;
        if (ad != null) {
            ad.destroy();
        }
        this.attemptCount = null;
    }
}
