package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.lorvaria.mediation.pangolin.PangolinInitializer;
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

/** A mediation between the splash layer and the Pangle splash SDK. */
public class PangolinSplashAd extends BaseCustomNetWork<BaseAdView, EventTracker> {
    public PangolinStaticSplashAd mSplashAd;

    @Override
    public void loadAd(final Context context, final BaseAdView splashRequestParameter, final EventTracker customEventListener) {
        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mSplashAd = new PangolinStaticSplashAd(context, splashRequestParameter, customEventListener);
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
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    public static class PangolinStaticSplashAd extends ads.mediation.core.ad.splash.SplashAd<TTSplashAd> {
        public TTSplashAd splashAd;
        public boolean isAdLoad = false;

        public PangolinStaticSplashAd(Context context, BaseAdView customEventRequest, EventTracker listener) {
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
            AdSlot adSlot = new AdSlot.Builder().setCodeId(mPlacementId).setSupportDeepLink(true).build();
            // 3000 ms is the longest the SDK waits for an ad.
            TTAdSdk.getAdManager().createAdNative(mContext).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, code + message));
                }

                @Override
                public void onTimeout() {
                    TextPair error = new TextPair(ErrorCode.LOAD_TIMEOUT.code, ErrorCode.LOAD_TIMEOUT.message);
                    fail(error, error.message);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    splashAd = ad;
                    isAdLoad = true;
                    succeed(ad);
                }
            }, 3000);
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
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdSkip() {
                    notifyAdSkip();
                }

                @Override
                public void onAdTimeOver() {
                    notifyAdTimeOver();
                }
            });
            vg.addView(splashAd.getSplashView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        public ads.mediation.core.ad.splash.SplashAd<TTSplashAd> onHulkAdSucceed(TTSplashAd ad) {
            return this;
        }

        @Override
        public void setContentAd(TTSplashAd ad) {
        }
    }
}
