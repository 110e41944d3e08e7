package org.lorvaria.mediation.gdtunion.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTInitializer;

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

/** A mediation between the interstitial layer and the GDT (half-screen) interstitial SDK. */
public class GDTUnionInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public GDTUnionStaticHalfInterstitialAd mInterstitialAd;

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("FRI=");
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
        UrlStrategyManager.get(GDTInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public void loadAd(final Context context, final AdStatus interstitialRequestParameter, final AdLoadListener customEventListener) {
        UrlStrategyManager.get(GDTInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mInterstitialAd = new GDTUnionStaticHalfInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdLoadFailed(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    public static class GDTUnionStaticHalfInterstitialAd extends InterstitialAdBase<UnifiedInterstitialAD> {
        public UnifiedInterstitialAD mInterstitialAD;
        public boolean isAdLoaded = false;

        public GDTUnionStaticHalfInterstitialAd(Context context, AdStatus parameter, AdLoadListener listener) {
            super(context, parameter, listener);
            this.mContext = context;
        }

        public final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                isAdLoaded = true;
                succeed(mInterstitialAD);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                fail(error, StringUtils.join(sourceTypeTag, adError.getErrorCode() + adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                notifyAdDisplayed();
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                notifyAdDismissed();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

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
            mInterstitialAD = new UnifiedInterstitialAD(activity.get(), mPlacementId, adListener);
            mInterstitialAD.loadAD();
        }

        @Override
        public void show() {
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (mInterstitialAD != null && isAdLoaded && activity != null && activity.get() != null) {
                notifyCallShowAd();
                mInterstitialAD.show(activity.get());
                isAdLoaded = false;
            }
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isVideoType() {
            return mInterstitialAD != null && mInterstitialAD.getAdPatternType() == 2;
        }

        @Override
        public InterstitialAdBase<UnifiedInterstitialAD> onHulkAdSucceed(UnifiedInterstitialAD ad) {
            this.mInterstitialAD = ad;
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
            if (mInterstitialAD != null) {
                mInterstitialAD.destroy();
                mInterstitialAD = null;
            }
        }

        @Override
        public void setContentAd(UnifiedInterstitialAD ad) {
        }
    }
}
