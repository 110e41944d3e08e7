/*
 * Adapts the Baidu feed ad SDK to the mediation framework as an express native ad that the SDK
 * renders itself. loadAd waits for the Baidu initializer, then builds a
 * BaiduNativeExpressAdLoader. The loader checks the placement id and a live activity, requests
 * feed ads, and turns the SDK callbacks into the loader's fail or succeedList results.
 * onHulkAdSucceed wraps each response in a BaiduStaticNativeExpressAd, which fills the framework's
 * builder fields and, on prepare, places an SDK FeedNativeView and a close icon into the holder's
 * container. Bidding price and results go to a BaiduAdBidding that reads the current response
 * through a supplier.
 */
package org.lorvaria.mediation.baidu.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.R;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.core.model.AdAction;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import ads.nativead.holder.DimenUtils;
import app.ads.core.ActivityTracker;
import app.ads.core.ViewUtils;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.crawl.AdvertiserCrawler;
import app.bidding.sort.BiddingResultCallback;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class BaiduNativeExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public static final String TAG = StringDecryptor.decode("");

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(BaiduInitializer.class)
                .init(context);
    }

    @Override
    public void loadAd(Context context, DimenUtils nativeRequestParameter, NativeAdBinder customEventListener) {
        // The loader is created only after initialization reports success. On failure the listener
        // gets INIT_FAILED with a null ad, and no SDK request is made.
        UrlStrategyManager.get(BaiduInitializer.class)
                .initialize(context, new UrlStrategyManager.InitCallback() {
                    @Override
                    public void onSuccess() {
                        new BaiduNativeExpressAdLoader(context, nativeRequestParameter,
                                customEventListener, getSourceParseTag()).load();
                    }

                    @Override
                    public void onFailure() {
                        customEventListener.bind(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.msg), null);
                    }
                });
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("");
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isSupport() {
        boolean isSupport = false;
        try {
            if (Class.forName(StringDecryptor.decode("")
            ) != null) {
                isSupport = true;
            }
        } catch (Throwable e) {
            isSupport = false;
        }
        return isSupport;
    }

    public static class BaiduNativeExpressAdLoader extends NativeAdLoader<NativeResponse> {

        /**
         * Prefix that StringUtils.join puts in front of every failure detail string. It is passed
         * straight from getSourceParseTag and may be null.
         */
        @Nullable
        public final String sourceTypeTag;

        public BaiduNativeExpressAdLoader(Context context,
                                          DimenUtils nativeRequestParameter,
                                          NativeAdBinder listener, @Nullable final String sourceTypeTag) {
            super(context, nativeRequestParameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadNativeAd() {
            // Both guards fail before any SDK call and use the error's own code as the detail.
            if (TextUtils.isEmpty(placementId)) {
                final TextPair error = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.msg);
                fail(error, error.code);
                return;
            }

            // The tracked activity is only checked for presence; the SDK manager below is built
            // with mContext, not with this activity.
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                final TextPair errorCode2 = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.msg);
                fail(errorCode2, errorCode2.code);
                return;
            }
            BaiduNativeManager.FeedAdListener mFeedAdListener = new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> responses) {
                    // A null or empty list is reported as NO_AD instead of reaching succeedList.
                    if (responses == null || responses.size() <= 0) {
                        final TextPair errorCode = new TextPair(ErrorCode.NO_AD.code, ErrorCode.NO_AD.msg);
                        fail(errorCode, StringUtils.join(sourceTypeTag, new StringBuilder(
                                StringDecryptor.decode("")).append(errorCode.code)
                                .append(StringDecryptor.decode(""))
                                .append(errorCode.msg)
                                .append(StringDecryptor.decode("")).toString()));
                        return;
                    }

                    AdCategory category;
                    // Only the first response decides the category for the whole batch. If its
                    // material type equals the VIDEO value the category is VIDEO, otherwise IMAGE,
                    // so a list whose first entry is an image is labeled IMAGE even if later
                    // entries are video.
                    NativeResponse response = responses.get(0);

                    if (response.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
                        category = AdCategory.VIDEO;
                    } else {
                        category = AdCategory.IMAGE;
                    }

                    // When mLoadAdBase is null the category is not recorded at all.
                    if (mLoadAdBase != null) {
                        mLoadAdBase.category = category;
                    }
                    // Every response in the list is handed on, not only the first one used for the
                    // category.
                    succeedList(responses);

                }

                @Override
                public void onNoAd(int i, String s) {
                    // The reported error is always NO_AD; the SDK's own code i and message s
                    // survive only inside the detail string.
                    TextPair errorCode1 = new TextPair(ErrorCode.NO_AD.code, ErrorCode.NO_AD.msg);
                    fail(errorCode1, StringUtils.join(sourceTypeTag, new StringBuilder(
                            StringDecryptor.decode("")).append(i)
                            .append(StringDecryptor.decode(""))
                            .append(s)
                            .append(StringDecryptor.decode("")).toString()));
                }

                @Override
                public void onNativeFail(int i, String s) {
                    TextPair errorCode;
                    // Maps SDK codes 1001 to NO_FILL, 1040001 to LOAD_TIMEOUT and 0 to UNKNOWN;
                    // any other value, for example 5, gives LOAD_ERROR. Unlike onNoAd, the detail
                    // string carries the mapped framework code and message, so the raw i and s are
                    // not kept.
                    switch (i) {
                        case 1001:
                           errorCode = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.msg);
                            break;
                        case 1040001:
                            errorCode = new TextPair(ErrorCode.LOAD_TIMEOUT.code, ErrorCode.LOAD_TIMEOUT.msg);
                            break;
                        case 0:
                            errorCode = new TextPair(ErrorCode.UNKNOWN.code, ErrorCode.UNKNOWN.msg);
                            break;
                        default:
                           errorCode = new TextPair(ErrorCode.LOAD_ERROR.code, ErrorCode.LOAD_ERROR.msg);
                    }
                    fail(errorCode, StringUtils.join(sourceTypeTag, new StringBuilder(
                            StringDecryptor.decode("")).append(errorCode.code)
                            .append(StringDecryptor.decode(""))
                            .append(errorCode.msg)
                            .append(StringDecryptor.decode("")).toString()));
                }


                // Video caching and landing-page close events are not forwarded to the framework.
                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onLpClosed() {

                }
            };

            // The parameters set only the download-confirmation policy. A new BaiduNativeManager
            // is built for each call, so every load issues a fresh request.
            RequestParameters adRequestParameters = new RequestParameters.Builder().
                            downloadAppConfirmPolicy(3).build();

            BaiduNativeManager manager = new BaiduNativeManager(mContext, placementId);
            manager.loadFeedAd(adRequestParameters, mFeedAdListener);
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override
        public boolean onHulkAdError(TextPair errorCode) {
            return false;
        }

        @Override
        public BaseNativeAd<NativeResponse> onHulkAdSucceed(NativeResponse response) {

            BaseNativeAd ordNativeExpressAd = new BaiduStaticNativeExpressAd(mContext,
                    this, response);
            ordNativeExpressAd.setAdAction(response.isNeedDownloadApp() ? AdAction.DOWNLOAD : AdAction.LANDING);
            return ordNativeExpressAd;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    public static class BaiduStaticNativeExpressAd extends BaseNativeAd<NativeResponse> {

        /**
         * Set to null in onDestroy. onPrepare checks it, and the bidding and crawler suppliers
         * read it at call time.
         */
        public NativeResponse mNativeResponse;
        public Context mContext;
        public final BaiduAdBidding bidding;

        public BaiduStaticNativeExpressAd(Context context, NativeAdLoader loader, @Nullable final NativeResponse StaticNativeAd) {
            super(context, loader, StaticNativeAd);
            mNativeResponse = StaticNativeAd;
            mContext = context;
            // The lambda reads mNativeResponse each time it is invoked instead of capturing it
            // once, so after onDestroy the bidding helper gets Optional.absent().
            bidding = BaiduAdBidding.ofNativeResponse(() -> Optional.fromNullable(mNativeResponse));

        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, an expiry window of 30 minutes.
            return 30 * 60 * 1000L;
        }

        @Override
        public void onPrepare(final NativeAdHolder holder, @Nullable final List<View> clickViewList) {
            // The show notification is sent before the null checks, so it fires even when nothing
            // gets laid out.
            notifyCallShowAd();
            if (null == holder || null == mNativeResponse) {
                return;
            }
            if (holder.container == null) return;
            // The landing page may show over the lock screen when the activity holding the ad does.
            Context host = holder.container.getContext();
            // The flag is read from the container's context rather than mContext, because only an
            // Activity has window attributes; any other context passes false.
            AppActivity.canLpShowWhenLocked(host instanceof Activity && (((Activity) host).getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
            final FeedNativeView feedNativeView = new FeedNativeView(mContext);


            if (feedNativeView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) feedNativeView.getParent();
                viewGroup.removeView(feedNativeView);
            }


            // setAdData takes the SDK's XAdNativeResponse type, so the stored response is cast to
            // it.
            feedNativeView.setAdData((XAdNativeResponse) mNativeResponse);

            // Child 0 is hidden, not removed, and whatever sits at index 1 is removed before the
            // new views are appended to the end.
            if (holder.container.getChildAt(0) !=null){
                holder.container.getChildAt(0).setVisibility(View.GONE);
            }

            if (holder.container.getChildAt(1) != null) {
                holder.container.removeViewAt(1);
            }

            // The close handler hides the container, so a later prepare makes it visible again.
            if (holder.container.getVisibility()!= View.VISIBLE){
                holder.container.setVisibility(View.VISIBLE);

            }

            try {
                holder.container.removeView(feedNativeView);
                // The feed view is centered at wrap-content size. The close icon is 20 dp square
                // with RIGHT gravity, so it sits at the top-right corner. It is added after the
                // feed view, so it draws above it.
                FrameLayout.LayoutParams layoutPramas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutPramas.gravity = (Gravity.CENTER);
                holder.container.addView(feedNativeView, layoutPramas);

                FrameLayout.LayoutParams paramsForClose = new FrameLayout.LayoutParams(ViewUtils.dpToPx(mContext, 20.0F), ViewUtils.dpToPx(mContext, 20.0F));
                paramsForClose.gravity = Gravity.RIGHT;
                ImageView ivForClose = new ImageView(mContext);
                ivForClose.setLayoutParams(paramsForClose);
                ivForClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivForClose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hulk_ad_express_close));
                // Closing hides the container, removes the child at index 1 and reports dismissal.
                // A removal error is only printed and does not stop notifyAdDismissed.
                ivForClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.container.setVisibility(View.GONE);
                        try {
                            if (holder.container.getChildAt(1) != null) {
                                holder.container.removeViewAt(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notifyAdDismissed();

                    }
                });

                holder.container.addView(ivForClose);

            } catch (Exception e) {
            }

            // The whole container is registered as the single click view, with an empty list for
            // the second view group. The caller's clickViewList is not passed to the SDK.
            List<View> viewlist = new ArrayList<View>();
            viewlist.add(holder.container);
            mNativeResponse.registerViewForInteraction(holder.container, viewlist, new ArrayList<View>(), new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onADExposureFailed(int i) {
                    // An exposure failure is still reported through notifyAdImpressed, carrying
                    // the SDK's code i.
                    notifyAdImpressed(i, StringDecryptor.decode(""));
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADStatusChanged() {

                }

            });

        }


        @Override
        public void onDestroy() {
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public void setContentNative(@Nullable final NativeResponse nativeAd) {
            if (nativeAd != null) {

                // 处理类型为空的情况，默认值为IMAGE
                AdCategory adCategory = mBaseAdParameter.category;
                if (adCategory == null) {
                    adCategory = AdCategory.IMAGE;
                }


                BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                builder.setExpressAd(true);
                builder.setNative(true);
                builder.setCategory(adCategory);
                builder.setCallToAction(StringDecryptor.decode(nativeAd.isNeedDownloadApp() ? "" : ""));
                builder.setIconImageUrl(nativeAd.getIconUrl());
                builder.setImageUrl(nativeAd.getImageUrl());
                builder.setTitle(nativeAd.getTitle());
                builder.setText(nativeAd.getDesc());
                builder.build();
            }
        }

        @Override
        public void showDislikeDialog() {

        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, reading mNativeResponse lazily like the bidding
            // supplier.
            return new AdvertiserCrawlers.NativeResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // Delegates to the bidding helper built in the constructor, which reads the current
            // response through its supplier.
            return bidding.eCPM();

        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // The result is passed on together with this ad, so the helper can act on the ad
            // itself.
            bidding.processBiddingResult(result, this);
        }
    }
}
