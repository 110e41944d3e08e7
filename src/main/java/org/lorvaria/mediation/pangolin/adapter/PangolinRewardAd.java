package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.PangolinInitializer;

import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.event.AdStatus;
import ads.config.TypeInfo;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;

/** A mediation between the reward layer and the Pangle rewarded video SDK. */
public class PangolinRewardAd extends BaseCustomNetWork<AdStatus, AdStateCallback> {
    public PangolinStaticRewardAd mRewardAd;

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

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
    public void destroy() {
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
    }

    @Override
    public void loadAd(final Context context, final AdStatus rewardRequestParameter, final AdStateCallback customEventListener) {
        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mRewardAd = new PangolinStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mRewardAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFailed(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    public static class PangolinStaticRewardAd extends AbstractAd<TTRewardVideoAd> {
        public TTRewardVideoAd mRewardVideoAd;
        public boolean isAdLoad = false;

        public PangolinStaticRewardAd(Context context, AdStatus parameter, AdStateCallback callback) {
            super(context, parameter, callback);
            this.mContext = context;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(error, error.message);
                return;
            }
            isAdLoad = false;
            AdSlot adSlot = new AdSlot.Builder().setCodeId(mPlacementId).setSupportDeepLink(true).build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.format(sourceTypeTag, code + message));
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    mRewardVideoAd = ad;
                }

                @Override
                public void onRewardVideoCached() {
                    // Ready only once the video is cached, so show() plays a cached video.
                    isAdLoad = true;
                    succeed(mRewardVideoAd);
                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public void show() {
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (mRewardVideoAd != null && isAdLoad && activity != null && activity.get() != null) {
                notifyCallShowAd();
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onVideoComplete() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {
                        notifyRewarded(new TypeInfo());
                    }
                });
                mRewardVideoAd.showRewardVideoAd(activity.get());
                isAdLoad = false;
            }
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public void setContentAd(TTRewardVideoAd ad) {
        }

        @Override
        public long getExpiredTime() {
            return DateUtils.HOUR_IN_MILLIS;
        }

        @Override
        public AbstractAd<TTRewardVideoAd> onHulkAdSucceed(TTRewardVideoAd ad) {
            this.mRewardVideoAd = ad;
            return this;
        }
    }
}
