/*
 * Wraps a GroMore mediation rewarded-video ad for the host's custom-network framework. The outer
 * class is the framework entry point. init starts the SDK through GroMoreInitHelper, loadAd builds
 * a fresh inner ad and calls load, and destroy forwards to that inner ad. The inner class checks
 * the SDK config, placement id, size and a live activity, then builds a muted slot. It reports
 * success only once the video is cached, which sets isAdLoad. show runs interception checks,
 * displays once and clears isAdLoad, while its listener forwards display, click, reward,
 * completion and close events to the base-class notifiers.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import ads.config.TypeInfo;
import app.util.core.StringUtils;
import app.ads.core.style.AdStyle;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ActivityTracker;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import app.adblock.prefs.AdBlockManager;
import app.cache.tracking.report.ReportRecord;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public class GroMoreRewardAd extends BaseCustomNetWork<AdStatus, AdStateCallback> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decode("");
    /**
     * Holds only the latest inner ad, because each loadAd call overwrites it, so destroy reaches
     * only that instance.
     */
    public GroMoreStaticRewardAd mGroMoreStaticRewardAd;

    @Override
    public void destroy() {
        // The field stays null until loadAd has run at least once.
        if (mGroMoreStaticRewardAd != null) {
            mGroMoreStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("");
    }

    @Override
    public void init(Context context) {
        // The base init runs before the SDK helper is started.
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        boolean isShell = false;
        // Class.forName either returns a non-null Class or throws, so this is true exactly when
        // the class loads, and any Throwable, including linkage errors, gives false.
        try {
            isShell = Class.forName(StringDecryptor.decode("")) != null;
        } catch (Throwable ignore) {
            return false;
        }
        return isShell;
    }

    @Override
    public void loadAd(Context context, AdStatus parameter, AdStateCallback adListener) {
        // A new inner ad is created on every call, so loaded state never carries over between
        // loads.
        mGroMoreStaticRewardAd = new GroMoreStaticRewardAd(context, parameter, adListener);
        mGroMoreStaticRewardAd.load();
    }

    public static class GroMoreStaticRewardAd extends AbstractAd<GMRewardAd> implements IGroMoreAdInfo {
        public GMRewardAd mttRewardAd;
        public boolean isAdLoad = false;

        public GroMoreStaticRewardAd(Context context, AdStatus parameter, AdStateCallback adListener) {
            super(context, parameter, adListener);
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK config is not ready, init is started if needed so a later attempt can
            // succeed, but this request still fails at once with CONFIG_NOT_LOADED instead of
            // waiting.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                TextPair error = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
                fail(error, error.tag);
                return;
            }
            // isEmpty covers both a null and an empty placement id.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(error, error.tag);
                return;
            }
            // Reset here so that a true flag left from an earlier load cannot let show run before
            // the new video is cached.
            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        private void loadRewardAd(String placementId) {
            // A null size fails with INVALID_SIZE before any SDK object is created.
            if (mAdSize == null) {
                TextPair error = new TextPair(ErrorCode.INVALID_SIZE.code, ErrorCode.INVALID_SIZE.message);
                fail(error, error.tag);
                return;
            }
            // GMRewardAd needs an Activity, and the tracker's weak reference may be null or
            // already cleared, which fails the load with NO_ACTIVITY.
            WeakReference<Activity> ac = ActivityTracker.getInstance().getActivity();
            if (ac == null || ac.get() == null) {
                TextPair error = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(error, error.tag);
                return;
            }
            mttRewardAd = new GMRewardAd(ac.get(), placementId);
            Map<String, String> customData = new HashMap<>();
            customData.put(StringDecryptor.decode(""), StringDecryptor.decode(""));
            customData.put(StringDecryptor.decode(""), StringDecryptor.decode(""));
            customData.put(StringDecryptor.decode(""), StringDecryptor.decode(""));
            // This result only chooses the download type further down.
            boolean need = AdBlockManager.getInstance(mContext).isEnabled(mBaseAdParameter.downloadEnabled);
            // The slot starts muted at half volume and asks for a reward amount of 3.
            GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder()
                    .setMuted(true)
                    .setVolume(0.5f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setCustomData(customData)
                    .setRewardName(StringDecryptor.decode(""))//奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID(GroMoreInitHelper.getUserId())//用户id
                    .setOrientation(1);//设置期望视频播放的方向
            // download type 1 when downloads are allowed for this parameter, otherwise 0
            GMAdSlotRewardVideo adSlot = need ? builder.setDownloadType(1).build()
                    : builder.setDownloadType(0).build();
            // The result arrives later through this callback, and success is signalled on caching,
            // not on load.
            mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // A null error gives a plain LOAD_FAILED with an empty tag, while otherwise
                    // the SDK's code and message are attached and formatted into sourceTypeTag.
                    if (adError == null) {
                        fail(new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message), "");
                    } else {
                        TextPair error = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message,
                                StringDecryptor.decode("") + adError.code, adError.message);
                        fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + adError.code + StringDecryptor.decode("") + adError.message + StringDecryptor.decode("")));
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    // The flag is set before succeed, so isAdLoaded already reads true when the
                    // framework reacts to the success.
                    isAdLoad = true;
                    succeed(mttRewardAd);
                }

                // Left empty because the ad is reported only after onRewardVideoCached.
                @Override
                public void onRewardVideoAdLoad() {
                }
            });
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            // Completion is delivered through doOnVideoCompletion from the listener's
            // onVideoComplete.
            return true;
        }

        /**
         * Left empty because the loaded ad is stored in onHulkAdSucceed instead.
         */
        @Override
        public void setContentAd(GMRewardAd gmRewardAd) {

        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public void show() {
            // Both interception checks run first, and if either the strategy verifier intercepts
            // the source or the ad-block report returns true, show returns silently with no
            // callback and isAdLoad unchanged.
            String source = GroMoreInitHelper.getHulkSource(mttRewardAd).orNull();
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(source) || AdBlockManager.getInstance(AppInfo.getContext()).report(source, StringDecryptor.decode(""))) {
                return;
            }
            // show needs both an ad object and a cached video.
            if (mttRewardAd == null || !isAdLoad) {
                return;
            }
            WeakReference<Activity> ac = ActivityTracker.getInstance().getActivity();
            if (ac == null || ac.get() == null) {
                return;
            }
            // The show call is announced first, and the listener is attached just before display
            // so its events reach this instance.
            notifyCallShowAd();
            mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
            mttRewardAd.showRewardAd(ac.get());
            // The flag is cleared after showing, so a second show does nothing until the next
            // load.
            isAdLoad = false;
        }

        @Override
        public AbstractAd<GMRewardAd> onHulkAdSucceed(GMRewardAd ad) {
            mttRewardAd = ad;
            return this;
        }

        @Override
        public long getExpiredTime() {
            // 3,600,000 ms is 60 minutes.
            return 3600000L;
        }

        @Override
        public String getPlacementId() {
            // Returns the network rit id of the ad that actually showed, or null before a load or
            // when the SDK has no eCPM info.
            if (mttRewardAd != null) {
                GMAdEcpmInfo show = mttRewardAd.getShowEcpm();
                if (show != null) {
                    return show.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mttRewardAd != null) {
                return mttRewardAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onHulkAdDestroy() {
            // The field is nulled after destroy, so getShowEcpm and getPlacementId return null and
            // show returns early.
            if (mttRewardAd != null) {
                mttRewardAd.destroy();
                mttRewardAd = null;
            }
        }

        /**
         * Built as a field initializer, so each inner ad has its own listener bound to its
         * notifiers.
         */
        public GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The SDK's RewardItem is ignored, and a new TypeInfo is passed on every reward.
                notifyRewarded(new TypeInfo());
            }

            @Override
            public void onRewardedAdShow() {
                // mBaseAdParameter is updated from this ad before the display is reported, so that
                // update comes first.
                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticRewardAd.this);
                notifyAdDisplayed();
            }

            @Override
            public void onRewardClick() {
                notifyAdClicked();
            }

            // Show failures, skips and video errors all produce no callback to the framework.
            @Override
            public void onRewardedAdShowFail(AdError error) {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing the ad is reported as a dismissal.
                notifyAdDismissed();
            }
        };
    }

}
