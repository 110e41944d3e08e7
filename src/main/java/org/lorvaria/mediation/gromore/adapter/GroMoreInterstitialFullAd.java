/*
 * Loads and shows a full-screen interstitial through the mediation SDK's GMInterstitialFullAd for
 * the surrounding ad framework. The outer network class creates a new inner ad object on each
 * loadAd call and forwards destroy to it. The inner ad checks the SDK config and placement, builds
 * an ad slot, and reports success only once the creative is cached, setting isAdLoaded. show then
 * requires readiness, passes two interception checks and needs a live Activity, clears isAdLoaded
 * so the ad shows once, and routes SDK show, click, close and video events to the base notifiers.
 * A failed show attempt sends one of three analytics events.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import app.adblock.prefs.AdBlockManager;
import app.ads.core.ActivityTracker;
import app.ads.core.TextPair;
import app.adblock.prefs.params.EventParamsBuilder;

@SuppressLint("LongLogTag")
public class GroMoreInterstitialFullAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {

    public static final boolean DEBUG = false;

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Holds the ad from the latest loadAd call and stays null until the first one, which is why
     * destroy checks it first.
     */
    public GroMoreStaticInterstitialFullAd mGroMoreStaticInterstitialFullAd;

    @Override
    public void destroy() {
        if (mGroMoreStaticInterstitialFullAd != null) {
            mGroMoreStaticInterstitialFullAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return  StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    /**
     * Support depends only on whether the named class can be loaded; any Throwable, including a
     * linkage error, yields false instead of propagating.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdStatus adStatus, AdLoadListener interstitialListener) {
        // Each load gets its own wrapper, so the status and listener passed here belong to that
        // load alone.
        mGroMoreStaticInterstitialFullAd = new GroMoreStaticInterstitialFullAd(context, adStatus, interstitialListener);
        mGroMoreStaticInterstitialFullAd.load();
    }

    public static class GroMoreStaticInterstitialFullAd extends InterstitialAdBase<GMInterstitialFullAd> implements IGroMoreAdInfo {

        public GMInterstitialFullAd mGMInterstitialFullAd;

        /**
         * True from onInterstitialFullCached until a show actually starts; show and isAdLoaded()
         * both read it.
         */
        public boolean isAdLoaded;

        public GroMoreStaticInterstitialFullAd(Context context, AdStatus adStatus, AdLoadListener interstitialListener) {
            super(context, adStatus, interstitialListener);
        }

        @Override
        public InterstitialAdBase<GMInterstitialFullAd> onHulkAdSucceed(GMInterstitialFullAd mGMInterstitialFullAd) {
            this.mGMInterstitialFullAd = mGMInterstitialFullAd;
            return this;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mGMInterstitialFullAd != null) {
                mGMInterstitialFullAd.destroy();
                mGMInterstitialFullAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK config is not loaded, init is triggered only when the helper is not
            // already initialized, and this load still fails at once with CONFIG_NOT_LOADED;
            // nothing retries it here, so only a later load can go ahead.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                TextPair maskParams = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
                fail(maskParams, (maskParams.defaultMessage));
                return;
            }
            // A null or empty placement fails with PLACEMENT_EMPTY before any SDK object is
            // created.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair maskParams = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(maskParams, (maskParams.defaultMessage));
                return;
            }
            loadInteractionAd(mPlacementId);
        }


        @Override
        public boolean onHulkAdError(TextPair maskParams) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULL_SCREEN;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return this.isDestroyed();
        }

        private void loadInteractionAd(String codeId) {
            // The SDK ad is bound to the currently tracked Activity; a missing or cleared weak
            // reference fails the load with NO_ACTIVITY.
            WeakReference<Activity> ref = ActivityTracker.getInstance().getActivity();
            if (null == ref || ref.get() == null) {
                TextPair maskParams = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(maskParams, maskParams.defaultMessage);
                return;
            }
            mGMInterstitialFullAd = new GMInterstitialFullAd(ref.get(), codeId);

            // Slot settings: 600x600 image size, half volume, portrait orientation, bid
            // notification on, plus default Baidu and GDT options.
            GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setUserID(GroMoreInitHelper.getUserId())
                    .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .setBidNotify(true);
            // Download type is 1 when the block manager reports the decrypted key as enabled, and
            // 0 otherwise.
            if (AdBlockManager.getInstance(mContext).isEnabled(StringDecryptor.decrypt(""))){
                builder.setDownloadType(1);
            }else {
                builder.setDownloadType(0);
            }
            GMAdSlotInterstitialFull adSlotInterstitialFull = builder.build();
            mGMInterstitialFullAd.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    // 广告加载失败回调
                    if (null == adError) {
                        // A null error still fails the load with LOAD_ERROR, but with an empty
                        // detail string.
                        fail(new TextPair(ErrorCode.LOAD_ERROR.code, ErrorCode.LOAD_ERROR.message),
                                "");
                    } else {
                        // The pair carries the SDK's error code, prefixed by a decrypted string,
                        // and its message next to LOAD_ERROR; the second argument formats
                        // sourceTypeTag with the same code and message.
                        TextPair maskParams = new TextPair(ErrorCode.LOAD_ERROR.code, ErrorCode.LOAD_ERROR.message, (StringDecryptor.decrypt("") + adError.code), adError.message);
                        fail(maskParams,
                                StringUtils.format(sourceTypeTag,  StringDecryptor.decrypt("") + adError.code + StringDecryptor.decrypt("") + adError.message + StringDecryptor.decrypt("")));
                    }
                }

                @Override
                public void onInterstitialFullAdLoad() {
                    //广告物料加载完成回调
                }

                @Override
                public void onInterstitialFullCached() {
                    //广告素材缓存传回调
                    isAdLoaded = true;
                    succeed(mGMInterstitialFullAd);
                }
            });
        }

        @Override
        public void show() {
            // All three must hold: the ad exists, it was cached and not yet shown, and the SDK
            // reports it ready; otherwise control falls through to the failure events below.
            if (null != mGMInterstitialFullAd && isAdLoaded && mGMInterstitialFullAd.isReady()) {
                // The source network name may be null, and it is passed as is to both interception
                // checks.
                String sdkNetworkName = GroMoreInitHelper.getHulkSource(mGMInterstitialFullAd).orNull();

                // When either check intercepts, show returns silently, sends no event and keeps
                // isAdLoaded set.
                boolean shouldInterceptAdRequest = AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sdkNetworkName);

                if (shouldInterceptAdRequest){
                    return;
                }

                boolean isInterceptAdRequest = AdBlockManager.getInstance(AppInfo.getContext()).report(sdkNetworkName, StringDecryptor.decrypt(""));
                if (isInterceptAdRequest){
                    return;
                }

                WeakReference<Activity> ref = ActivityTracker.getInstance().getActivity();
                // Without a live Activity the ad cannot be shown, so show returns with the ad
                // still marked loaded.
                if (null == ref || ref.get() == null) {
                    return;
                }

                notifyCallShowAd();
                // Clearing the flag after notifyCallShowAd means a second show call fails the
                // readiness check and sends the not-loaded event.
                isAdLoaded = false;
                // The listener is attached just before showAd, so callbacks from this display
                // reach this wrapper's notifiers.
                mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        // The base ad parameters are refreshed from this wrapper, which serves as
                        // IGroMoreAdInfo, before the display is announced, so the display report
                        // carries them.
                        GroMoreUtil.updateAdParameter(mBaseAdParameter,GroMoreStaticInterstitialFullAd.this);
                        //插屏广告展示
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        //插屏广告展示结束
                        notifyAdDismissed();
                    }

                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Video completion is forwarded to the base class; the other video and
                        // open callbacks send nothing.
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoError() {
                        //插屏广告视频播放出错
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {

                    }
                });
                mGMInterstitialFullAd.showAd(ref.get());
                return;
            }

            // The ad could not be shown: report the attempt
            if (mGMInterstitialFullAd == null) {
                EventParamsBuilder eventParams = new EventParamsBuilder();
                eventParams.setCategory(StringDecryptor.decrypt(""));
                eventParams.withAction(StringDecryptor.decrypt(""));
                eventParams.withValue(StringDecryptor.decrypt(""));
                eventParams.build().send();
                return;
            }

            // The ad exists and is still marked cached, so reaching this point means the SDK
            // reported it not ready.
            if (isAdLoaded) {
                EventParamsBuilder eventParams = new EventParamsBuilder();
                eventParams.setCategory(StringDecryptor.decrypt(""));
                eventParams.withAction(StringDecryptor.decrypt(""));
                eventParams.withValue(StringDecryptor.decrypt(""));
                eventParams.build().send();
                return;
            }

            // The ad exists but is not marked loaded: either caching has not finished or the ad
            // was already shown.
            EventParamsBuilder eventParams = new EventParamsBuilder();
            eventParams.setCategory(StringDecryptor.decrypt(""));
            eventParams.withAction(StringDecryptor.decrypt(""));
            eventParams.withValue(StringDecryptor.decrypt(""));
            eventParams.build().send();

        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public long getExpiredTime() {
            // Thirty minutes, that is 30 × 60,000 = 1,800,000 ms.
            return DateUtils.MINUTE_IN_MILLIS * 30;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Returns the SDK's show eCPM info, or null once the ad is destroyed or before one
            // exists.
            if (null != mGMInterstitialFullAd) {
                return mGMInterstitialFullAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public String getPlacementId() {
            if (mGMInterstitialFullAd != null) {
                GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }

            return null;
        }

        @Override
        public void setContentAd(GMInterstitialFullAd object) {

        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }
    }
}
