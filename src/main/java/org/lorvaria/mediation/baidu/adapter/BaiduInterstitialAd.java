package org.lorvaria.mediation.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.InterstitialAd;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.baidu.BaiduInitializer;

import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import ad.event.AdStatus;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;

/** A mediation between the interstitial layer and the Baidu interstitial SDK. */
public class BaiduInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public BaiduStaticInterstitialAd mInterstitialAd;

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Aw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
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
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public void loadAd(final Context context, final AdStatus interstitialRequestParameter, final AdLoadListener customEventListener) {
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mInterstitialAd = new BaiduStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdLoadFailed(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    public static class BaiduStaticInterstitialAd extends InterstitialAdBase<InterstitialAd> {
        public InterstitialAd mBaiduInterstitialAd;
        public boolean isAdLoaded = false;

        public BaiduStaticInterstitialAd(Context context, AdStatus parameter, AdLoadListener listener) {
            super(context, parameter, listener);
            this.mContext = context;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(error, error.message);
                return;
            }
            // The SDK ad is built from the tracked activity, so loading needs a live one.
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity == null || activity.get() == null) {
                TextPair error = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(error, error.message);
                return;
            }
            isAdLoaded = false;
            mBaiduInterstitialAd = new InterstitialAd(activity.get(), mPlacementId);
            mBaiduInterstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onAdReady() {
                    isAdLoaded = true;
                    succeed(mBaiduInterstitialAd);
                }

                @Override
                public void onAdPresent() {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdClick(InterstitialAd ad) {
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    notifyAdDismissed();
                }

                @Override
                public void onAdFailed(String message) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, message));
                }
            });
            mBaiduInterstitialAd.loadAd();
        }

        @Override
        public void show() {
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (mBaiduInterstitialAd != null && isAdLoaded && activity != null && activity.get() != null) {
                notifyCallShowAd();
                mBaiduInterstitialAd.showAd(activity.get());
                isAdLoaded = false;
            }
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public InterstitialAdBase<InterstitialAd> onHulkAdSucceed(InterstitialAd ad) {
            this.mBaiduInterstitialAd = ad;
            return this;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mBaiduInterstitialAd != null) {
                mBaiduInterstitialAd.destroy();
                mBaiduInterstitialAd = null;
            }
        }

        @Override
        public void setContentAd(InterstitialAd ad) {
        }
    }
}
