package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

import org.lorvaria.mediation.baidu.BaiduInitializer;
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

/** A mediation between the splash layer and the Baidu splash SDK. */
public class BaiduSplashAd extends BaseCustomNetWork<BaseAdView, EventTracker> {
    public BaiduStaticSplashAd mSplashAd;

    @Override
    public void loadAd(final Context context, final BaseAdView splashRequestParameter, final EventTracker customEventListener) {
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mSplashAd = new BaiduStaticSplashAd(context, splashRequestParameter, customEventListener);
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
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Aw4=");
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    public static class BaiduStaticSplashAd extends ads.mediation.core.ad.splash.SplashAd<SplashAd> {
        public SplashAd splashAd;
        public boolean isAdLoad = false;

        public BaiduStaticSplashAd(Context context, BaseAdView customEventRequest, EventTracker listener) {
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
            splashAd = new SplashAd(mContext, mPlacementId, new RequestParameters.Builder().build(), new SplashAd.SplashInteractionListener() {
                @Override
                public void onADLoaded() {
                    isAdLoad = true;
                    succeed(splashAd);
                }

                @Override
                public void onAdFailed(String message) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, message));
                }

                @Override
                public void onAdPresent() {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdDismissed() {
                    notifyAdTimeOver();
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }
            });
            splashAd.load();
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
            splashAd.show(vg);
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
            if (splashAd != null) {
                splashAd.destroy();
            }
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
        public ads.mediation.core.ad.splash.SplashAd<SplashAd> onHulkAdSucceed(SplashAd ad) {
            return this;
        }

        @Override
        public void setContentAd(SplashAd ad) {
        }
    }
}
