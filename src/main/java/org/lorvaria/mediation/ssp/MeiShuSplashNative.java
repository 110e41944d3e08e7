/*
 * Adapts an SSP native-banner SDK to the mediation framework's custom-network contract. The outer
 * class checks by reflection whether the SDK is present, sets it up through the MeiShuInit
 * singleton, and creates a new SspNativeBannerLoader on each loadAd call. The loader fetches one
 * ISspNativeAd and reports the result through succeed or fail. On success it wraps the ad in
 * MeiShuNativeAd, which places a banner image in the holder's container, forwards click and
 * impression events to the base class, and answers bidding queries through MeiShuAdBidding.
 */
package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.INativeAdEventListener;
import org.lorvaria.ssplib.INativeAdLoadListener;
import org.lorvaria.ssplib.ISspNativeAd;
import org.lorvaria.ssplib.SspNativeAdLoader;

import app.util.core.StringUtils;
import app.adblock.prefs.PairConfigCache;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.image.loader.ImageLoader;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.StringDecryptor;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.bidding.sort.BiddingResultCallback;

public class MeiShuSplashNative extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Gates every log call in this file, and because it is a mutable static, changing it affects
     * all instances at once.
     */
    public static boolean DEBUG = false;
    /**
     * Each loadAd call replaces this field, so it holds only the most recent loader.
     */
    public SspNativeBannerLoader mLoader;

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        // Class.forName throws when the class is absent, and any Throwable, including linkage
        // errors, leads to false; forName does not return null, so the null check is only
        // defensive.
        try {
            Class<?> sdkClass = Class.forName(StringDecryptor.decrypt(""));
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt("").concat(String.valueOf(sdkClass)));
            }
            if (sdkClass != null) {
                return true;
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decrypt(""), e);
            }
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public void loadAd(Context context, DimenUtils adData, NativeAdBinder parameter) {
        // Passes getSourceParseTag as the loader's sourceTypeTag, which later serves as the format
        // pattern for failure messages.
        mLoader = new SspNativeBannerLoader(context, adData, parameter, getSourceParseTag());
        mLoader.load();
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    /**
     * NativeAdLoader drives the hooks below: onHulkAdLoad starts the request, the SDK callback
     * calls succeed or fail, and a successful result comes back through onHulkAdSucceed to be
     * wrapped.
     */
    public static class SspNativeBannerLoader extends NativeAdLoader<ISspNativeAd> {

        public SspNativeAdLoader mLoader;
        public Context mContext;
        @Nullable
        public final String sourceTypeTag;
        /**
         * Keeps the last wrapped ad so onHulkAdDestroy can release its image views.
         */
        public MeiShuNativeAd meiShuNativeAd;

        public SspNativeBannerLoader(Context context, DimenUtils hulkAdData, NativeAdBinder parameter, @Nullable final String sourceTypeTag) {
            super(context, hulkAdData, parameter);
            mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement id fails at once with PLACEMENT_ID_EMPTY, and the SDK is never
            // contacted.
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.message);
            } else {
                String cachedPairCfg = PairConfigCache.getInstance(mContext).lookup(placementId);
                // A pair configuration cached for this placement goes to the SDK loader when one
                // exists; otherwise an empty string is passed in its place, with the same final
                // flag in both branches.
                if (TextUtils.isEmpty(cachedPairCfg)) {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    mLoader = new SspNativeAdLoader(mContext, mAdPositionId, placementId, "", true);
                } else {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    mLoader = new SspNativeAdLoader(mContext, mAdPositionId, placementId, cachedPairCfg, true);
                }
                loadNativeAd(); // 开始拉取广告
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_BANNER;
        }

        @Override
        public BaseNativeAd<ISspNativeAd> onHulkAdSucceed(ISspNativeAd data) {
            // Copies the SDK's expiry into the shared load base so the framework's cache uses the
            // ad's own lifetime.
            mLoadAdBase.cacheTtl = data.getExpireTimeMills();
            meiShuNativeAd = new MeiShuNativeAd(mContext, this, data);
            return meiShuNativeAd;
        }

        @Override
        public void onHulkAdDestroy() {
            if (meiShuNativeAd != null) {
                meiShuNativeAd.onDestroy();
            }
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        /**
         * 调用 SspNativeAdLoader 拉取 Native(Banner) 广告
         */
        private void loadNativeAd() {
            // A success passes the ad to succeed, which leads the framework back to
            // onHulkAdSucceed.
            mLoader.load(new INativeAdLoadListener() {
                @Override
                public void loadSuccess(@NonNull ISspNativeAd nativeAd) {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    succeed(nativeAd);
                }

                @Override
                public void loadFail(String message, int code) {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("") + code);
                    }
                    // MeiShuInit maps the SDK's code and message to the framework's error type,
                    // while the second argument formats a text using sourceTypeTag as the pattern
                    // with the code and message embedded.
                    TextPair error = MeiShuInit.getErrorCode(code, message);
                    fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("")));
                }
            });
        }
    }

    public static class MeiShuNativeAd extends BaseNativeAd<ISspNativeAd> {

        /**
         * Reads mAdOrder through a supplier at call time, so bidding always sees the field's
         * current value rather than the value it had at construction.
         */
        public final MeiShuAdBidding bidding;
        public ISspNativeAd mAdOrder;
        public ImageView mBannerView, mAdIconView;
        public Context mContext;

        public MeiShuNativeAd(Context context, NativeAdLoader<ISspNativeAd> loader, ISspNativeAd data) {
            super(context, loader, data);
            mAdOrder = data;
            mContext = context;
            bidding = MeiShuAdBidding.of(
                    () -> Optional.fromNullable(mAdOrder), new MeiShuAdBidding.Logger(StringDecryptor.decrypt("")));
        }

        /**
         * View 绑定相关事件
         * @param holder View样式
         * @param clickViews 需要支持点击的View
         */
        @Override
        public void onPrepare(NativeAdHolder holder, @Nullable List<View> clickViews) {
            // Fires before any guard, so a show attempt is reported even when the holder, the ad
            // or the container is null and nothing gets bound.
            notifyCallShowAd();
            if (null == holder || null == mAdOrder) {
                return;
            }
            if (null == holder.container) {
                return;
            }
            // Works on a copy so adding the banner view later never changes the caller's list.
            List<View> clickableViews = new ArrayList<>();
            if (clickViews != null) {
                clickableViews.addAll(clickViews);
            }
            // 在绑定数据前，请先移除掉和绑定的数据无关的视图
            if (null != holder.container.getChildAt(0)) {
                // Child 0 is hidden, not removed, and child 1 is removed. For example, a container
                // holding [placeholder, oldBanner] becomes [placeholder (gone)] and then
                // [placeholder (gone), newBanner], so a repeated onPrepare replaces the earlier
                // banner. Children beyond index 1 are left alone.
                holder.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (null != holder.container.getChildAt(1)) {
                holder.container.removeViewAt(1);
            }
            if (holder.container.getVisibility() != View.VISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }

            // Errors while building or loading the image are caught here, so the event listener
            // and bind below still run.
            try {
                if (!TextUtils.isEmpty(mAdOrder.getAdMainImageUrl())) {
                    mBannerView = new ImageView(mContext);
                    mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mBannerView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.container.removeView(mBannerView);
                    holder.container.addView(mBannerView);
                    // The load runs only when the base-class getMainImageUrl is non-null, but the
                    // URL actually loaded is taken from mAdOrder.
                    if (getMainImageUrl() != null) {
                        ImageLoader.load(mContext, mAdOrder.getAdMainImageUrl(), mBannerView);
                    }
                    clickableViews.add(mBannerView);
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
                    e.printStackTrace();
                }
            }

            // 广告曝光、点击行为监听
            mAdOrder.setAdEventListener(new INativeAdEventListener() {
                @Override
                public void onClick() {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    notifyAdClicked();
                }

                @Override
                public void onImpression() {
                    notifyAdImpressed();
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            });

            // Hands the container, the call-to-action view and the collected clickable views,
            // including the banner when one was added, to the SDK for event tracking.
            mAdOrder.bind(holder.container, holder.ctaView, clickableViews);
        }

        @Override
        public void onDestroy() {
            // Clears any image request for each view still held and drops the reference, so a
            // second call does nothing.
            if (null != mBannerView) {
                ImageLoader.clear(mContext, mBannerView);
                mBannerView = null;
            }
            if (null != mAdIconView) {
                ImageLoader.clear(mContext, mAdIconView);
                mAdIconView = null;
            }
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public void showDislikeDialog() {
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // Passes this ad along with the result so MeiShuAdBidding can act on the ad that took
            // part in the auction.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void setContentNative(@Nullable ISspNativeAd staticNativeAd) {
            // Describes the ad to the base class as a non-express banner whose image URL is the
            // given ad's main image URL.
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.setExpressAd(false);
            builder.setBanner(true);
            builder.setImageUrl(staticNativeAd.getAdMainImageUrl());
            builder.build();
        }
    }
}
