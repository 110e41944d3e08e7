package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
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

/** A mediation between the native layer and the GDT self-rendered (unified native) ad SDK. */
public class GDTUnionNativeAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public GDTUnionNativeLoader mLoader;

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
                mLoader = new GDTUnionNativeLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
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

    public static class GDTUnionNativeLoader extends NativeAdLoader<NativeUnifiedADData> {
        @Nullable
        public final String sourceTypeTag;
        public GDTUnionStaticNativeAd mNativeAd;

        public GDTUnionNativeLoader(Context context, DimenUtils loadAdBase, NativeAdBinder listener, @Nullable String sourceTypeTag) {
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
            new NativeUnifiedAD(mContext, placementId, new NativeUnifiedAD.NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> ads) {
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(error, StringUtils.join(sourceTypeTag, error.message));
                        return;
                    }
                    succeed(ads.get(0));
                }

                @Override
                public void onNoAD(AdError adError) {
                    TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                    fail(error, StringUtils.join(sourceTypeTag, adError.getErrorCode() + adError.getErrorMsg()));
                }
            }).loadData(1);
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
        public BaseNativeAd<NativeUnifiedADData> onHulkAdSucceed(NativeUnifiedADData ad) {
            mNativeAd = new GDTUnionStaticNativeAd(mContext, this, ad);
            return mNativeAd;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    public static class GDTUnionStaticNativeAd extends BaseNativeAd<NativeUnifiedADData> {
        public NativeUnifiedADData mAdData;

        public GDTUnionStaticNativeAd(Context context, NativeAdLoader<NativeUnifiedADData> loader, NativeUnifiedADData ad) {
            super(context, loader, ad);
            mAdData = ad;
        }

        @Override
        public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> clickableViews) {
            notifyCallShowAd();
            if (viewHolder == null || viewHolder.container == null || mAdData == null) {
                return;
            }
            mAdData.setNativeAdEventListener(new NativeUnifiedADData.NativeADEventListener() {
                @Override
                public void onADExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onADClicked() {
                    notifyAdClicked();
                }
            });
            mAdData.bindAdToView(viewHolder.container, clickableViews);
        }

        @Override
        public void onDestroy() {
            if (mAdData != null) {
                mAdData.destroy();
                mAdData = null;
            }
        }

        @Override
        public void setContentNative(@Nullable NativeUnifiedADData ad) {
            if (ad != null) {
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setTitle(ad.getTitle());
                builder.setText(ad.getDesc());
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
