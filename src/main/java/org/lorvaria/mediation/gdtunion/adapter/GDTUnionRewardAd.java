package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTInitializer;

import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.event.AdStatus;
import ads.config.TypeInfo;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;

/** A mediation between the reward layer and the GDT rewarded video SDK. */
public class GDTUnionRewardAd extends BaseCustomNetWork<AdStatus, AdStateCallback> {
    public GDTUnionStaticRewardAd mRewardAd;

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("FRI=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(GDTInitializer.class).init(context);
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
        UrlStrategyManager.get(GDTInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mRewardAd = new GDTUnionStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mRewardAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFailed(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    public static class GDTUnionStaticRewardAd extends AbstractAd<RewardVideoAD> {
        public RewardVideoAD mRewardVideoAD;
        public boolean isAdLoad = false;

        public GDTUnionStaticRewardAd(Context context, AdStatus parameter, AdStateCallback callback) {
            super(context, parameter, callback);
            this.mContext = context;
        }

        public final RewardVideoAD.RewardVideoADListener rewardVideoADListener = new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // Ready only once the video is cached, so show() plays a cached video.
                isAdLoad = true;
                succeed(mRewardVideoAD);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                notifyAdDisplayed();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                notifyRewarded(new TypeInfo());
            }

            @Override
            public void onADClick() {
                notifyAdClicked();
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }

            @Override
            public void onADClose() {
                notifyAdDismissed();
            }

            @Override
            public void onError(AdError adError) {
                TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                fail(error, StringUtils.format(sourceTypeTag, adError.getErrorCode() + adError.getErrorMsg()));
            }
        };

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(error, error.message);
                return;
            }
            isAdLoad = false;
            mRewardVideoAD = new RewardVideoAD(mContext, mPlacementId, rewardVideoADListener);
            mRewardVideoAD.loadAD();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public void show() {
            if (mRewardVideoAD != null && isAdLoad) {
                notifyCallShowAd();
                mRewardVideoAD.showAD();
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
        public void setContentAd(RewardVideoAD ad) {
        }

        @Override
        public long getExpiredTime() {
            return DateUtils.HOUR_IN_MILLIS;
        }

        @Override
        public AbstractAd<RewardVideoAD> onHulkAdSucceed(RewardVideoAD ad) {
            this.mRewardVideoAD = ad;
            return this;
        }
    }
}
