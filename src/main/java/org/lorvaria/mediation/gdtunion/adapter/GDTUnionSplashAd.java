package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.mediation.core.ad.splash.EventTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;
import splash.ad.base.BaseAdView;

/** A mediation between the splash layer and the GDT splash SDK. */
public class GDTUnionSplashAd extends BaseCustomNetWork<BaseAdView, EventTracker> {
    public GDTUnionStaticSplashAd mSplashAd;

    @Override
    public void loadAd(final Context context, final BaseAdView splashRequestParameter, final EventTracker customEventListener) {
        UrlStrategyManager.get(GDTInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mSplashAd = new GDTUnionStaticSplashAd(context, splashRequestParameter, customEventListener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFail(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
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
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("FRI=");
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    public static class GDTUnionStaticSplashAd extends ads.mediation.core.ad.splash.SplashAd<SplashAD> {
        public SplashAD splashAd;
        public boolean isAdLoad = false;

        public GDTUnionStaticSplashAd(Context context, BaseAdView customEventRequest, EventTracker listener) {
            super(context, customEventRequest, listener);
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
            // 3000 ms is the longest the SDK waits for an ad.
            splashAd = new SplashAD(mContext, mPlacementId, new SplashAD.SplashADListener() {
                @Override
                public void onADLoaded(long expireTimestamp) {
                    isAdLoad = true;
                    succeed(splashAd);
                }

                @Override
                public void onNoAD(AdError adError) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, adError.getErrorCode() + adError.getErrorMsg()));
                }

                @Override
                public void onADPresent() {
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
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onADDismissed() {
                    notifyAdTimeOver();
                }
            }, 3000);
            splashAd.fetchAdOnly();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad && splashAd != null;
        }

        @Override
        public void show(ViewGroup vg) {
            if (vg == null || splashAd == null) {
                return;
            }
            notifyCallShowAd();
            vg.removeAllViews();
            splashAd.showAd(vg);
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public boolean isAllowAddCache() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {
            splashAd = null;
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public ads.mediation.core.ad.splash.SplashAd<SplashAD> onHulkAdSucceed(SplashAD ad) {
            return this;
        }

        @Override
        public void setContentAd(SplashAD ad) {
        }
    }
}
