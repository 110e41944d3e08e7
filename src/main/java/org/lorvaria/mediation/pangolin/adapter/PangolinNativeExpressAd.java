package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.PangolinInitializer;

import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;

/** A mediation between the native layer and the Pangle feed express (template) ad SDK. */
public class PangolinNativeExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public PangolinNativeExpressLoader mLoader;

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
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
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mLoader = new PangolinNativeExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                mLoader.load();
            }

            @Override
            public void onFailure() {
                customEventListener.bind(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public void destroy() {
        if (mLoader != null) {
            mLoader.destroy();
        }
    }

    public static class PangolinNativeExpressLoader extends NativeAdLoader<TTNativeExpressAd> {
        @Nullable
        public final String sourceTypeTag;
        public PangolinStaticNativeExpressAd mNativeAd;

        public PangolinNativeExpressLoader(Context context, DimenUtils loadAdBase, NativeAdBinder listener, @Nullable String sourceTypeTag) {
            super(context, loadAdBase, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(placementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setExpressViewAcceptedSize(mAdWidth, mAdHeight)
                    .setAdCount(1)
                    .build();
            TTAdSdk.getAdManager().createAdNative(mContext).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, code + message));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(error, StringUtils.join(sourceTypeTag, error.message));
                        return;
                    }
                    final TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (mNativeAd != null) {
                                mNativeAd.notifyAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (mNativeAd != null) {
                                mNativeAd.notifyAdImpressed();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            TextPair error = new TextPair(ErrorCode.RENDER_FAILED.code, ErrorCode.RENDER_FAILED.message);
                            fail(error, StringUtils.join(sourceTypeTag, code + message));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            succeed(ad);
                        }
                    });
                    // The ad counts as loaded once its view is rendered.
                    ad.render();
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {
            if (mNativeAd != null) {
                mNativeAd.onDestroy();
            }
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public BaseNativeAd<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd view) {
            mNativeAd = new PangolinStaticNativeExpressAd(mContext, this, view);
            return mNativeAd;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_EXPRESS;
        }
    }

    public static class PangolinStaticNativeExpressAd extends BaseNativeAd<TTNativeExpressAd> {
        public TTNativeExpressAd mExpressAd;
        public View mAdView;

        public PangolinStaticNativeExpressAd(Context context, NativeAdLoader<TTNativeExpressAd> loader, TTNativeExpressAd ad) {
            super(context, loader, ad);
            mExpressAd = ad;
            mAdView = ad.getExpressAdView();
        }

        @Override
        public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> clickableViews) {
            notifyCallShowAd();
            if (viewHolder == null || viewHolder.container == null || mAdView == null) {
                return;
            }
            // The ad view replaces whatever the container showed before.
            if (mAdView.getParent() != null) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            }
            viewHolder.container.removeAllViews();
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.container.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onDestroy() {
            if (mExpressAd != null) {
                mExpressAd.destroy();
                mExpressAd = null;
            }
            mAdView = null;
        }

        @Override
        public void setContentNative(@Nullable TTNativeExpressAd view) {
            if (view != null) {
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(true);
                builder.setNative(false);
                builder.build();
            }
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public void showDislikeDialog() {
        }
    }
}
