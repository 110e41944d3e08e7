package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTInitializer;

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

/** A mediation between the native layer and the GDT express (template) ad SDK. */
public class GDTUnionNativeExpressAAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public GDTUnionNativeExpressLoader mLoader;

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("FRI=");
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
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        UrlStrategyManager.get(GDTInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mLoader = new GDTUnionNativeExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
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

    public static class GDTUnionNativeExpressLoader extends NativeAdLoader<NativeExpressADView> {
        @Nullable
        public final String sourceTypeTag;
        public GDTUnionStaticNativeExpressAd mNativeAd;

        public GDTUnionNativeExpressLoader(Context context, DimenUtils loadAdBase, NativeAdBinder listener, @Nullable String sourceTypeTag) {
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
            // The view takes its parent's width and the height its content needs.
            new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), placementId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, adError.getErrorCode() + adError.getErrorMsg()));
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> views) {
                    if (views == null || views.isEmpty() || views.get(0) == null) {
                        TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(error, StringUtils.join(sourceTypeTag, error.message));
                        return;
                    }
                    // The ad counts as loaded once its view is rendered.
                    views.get(0).render();
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                    TextPair error = new TextPair(ErrorCode.RENDER_FAILED.code, ErrorCode.RENDER_FAILED.message);
                    fail(error, StringUtils.join(sourceTypeTag, error.message));
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    succeed(view);
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    if (mNativeAd != null) {
                        mNativeAd.notifyAdImpressed();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    if (mNativeAd != null) {
                        mNativeAd.notifyAdClicked();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    if (mNativeAd != null) {
                        mNativeAd.notifyAdDismissed();
                    }
                }
            }).loadAD(1);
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
        public BaseNativeAd<NativeExpressADView> onHulkAdSucceed(NativeExpressADView view) {
            mNativeAd = new GDTUnionStaticNativeExpressAd(mContext, this, view);
            return mNativeAd;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_EXPRESS;
        }
    }

    public static class GDTUnionStaticNativeExpressAd extends BaseNativeAd<NativeExpressADView> {
        public NativeExpressADView mAdView;

        public GDTUnionStaticNativeExpressAd(Context context, NativeAdLoader<NativeExpressADView> loader, NativeExpressADView view) {
            super(context, loader, view);
            mAdView = view;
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
            if (mAdView != null) {
                mAdView.destroy();
                mAdView = null;
            }
        }

        @Override
        public void setContentNative(@Nullable NativeExpressADView view) {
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
