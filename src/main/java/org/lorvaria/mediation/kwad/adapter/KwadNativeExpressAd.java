/*
 * Bridges the KsAdSDK feed ad into the mediation layer as a native express ad. KwadNativeExpressAd
 * is the network entry point: loadAd first runs the initializer, and on success builds a
 * KwadNativeExpressAdLoader for the request. The loader parses the placement id, asks the SDK for
 * one feed ad and wraps the result in KwadStaticNativeExpressAd. That wrapper holds the KsFeedAd
 * and Context until onDestroy clears them, attaches the SDK feed view to the holder's container in
 * onPrepare, and forwards click, show and dislike events. Bidding eCPM and result handling go to a
 * KwadAdBidding that reads the same ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.util.core.StringUtils;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.bidding.sort.BiddingResultCallback.BiddingResult;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class KwadNativeExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final String TAG = StringDecryptor.decode("KR9VPkMqHVgxIwAeUCMIJBJJJwgSGXgx");

    public static final boolean DEBUG = false;

    public KwadNativeAd.KwadStaticNativeAd kwadStaticNativeAd;


    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Ch1XMA==");
    }


    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Ch0=");
    }


    /**
     * Reports the adapter usable only when the named SDK class can be loaded; catching Throwable
     * means a missing class or a linkage error both yield false rather than propagating.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecryptor.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }


    /**
     * Runs the base init first, then the initializer's own init with the same context.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager
                .get(KwadInitializer.class).init(context);
    }


    /**
     * Each call waits for the shared initializer; a failed initialization is reported to the
     * binder as a PARAM_EMPTY error with no ad, and no loader is created.
     */
    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter,
                          final NativeAdBinder customEventListener) {
        UrlStrategyManager
                .get(KwadInitializer.class)
                .initialize(context, new InitCallback.Callback2() {
                    @Override
                    public void onSuccess() {
                        // A fresh loader is built per request and carries the parse tag, which it
                        // later prefixes onto its failure details.
                        final KwadNativeExpressAdLoader nativeAdLoader =
                                new KwadNativeExpressAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                        nativeAdLoader.load();
                    }

                    @Override
                    public void onFailure() {
                        TextPair error = new TextPair(ErrorCode.PARAM_EMPTY.code, ErrorCode.PARAM_EMPTY.message);
                        customEventListener.bind(error, null);
                    }
                });
    }


    @Override
    public void destroy() {

    }


    public static class KwadNativeExpressAdLoader extends NativeAdLoader<KsFeedAd> {

        @Nullable
        public final String sourceTypeTag;


        public KwadNativeExpressAdLoader(final Context context, final DimenUtils dimenUtils,
                                         final NativeAdBinder customEventListener, @Nullable String sourceTypeTag) {
            super(context, dimenUtils, customEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }


        /**
         * Validates the placement id before any SDK call: an empty id, or one Long.parseLong
         * rejects (for example "12ab"), fails with PLACEMENT_ERROR, while "12345" becomes position
         * 12345L.
         */
        private void loadNativeAd() {
            if (TextUtils.isEmpty(placementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_ERROR.code, ErrorCode.PLACEMENT_ERROR.message);
                fail(error, error.code);
                return;
            }

            long posId;
            try {
                posId = Long.parseLong(placementId);
            } catch (Exception e) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_ERROR.code, ErrorCode.PLACEMENT_ERROR.message);
                fail(error, error.code);
                return;
            }

            // Only one ad is requested, and only the first element of the returned list is used
            // below.
            KsScene scene = new KsScene.Builder(posId).adNum(1).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    // SDK error codes are mapped through Converts for the reported error, while
                    // the raw code and message are kept in the tagged detail string.
                    TextPair error = Converts.convertErrorCode(errorCode, msg);
                    fail(error, StringUtils.withTag(sourceTypeTag, StringDecryptor.decode("SQ==") +
                            errorCode + StringDecryptor.decode("TQ==") + msg + StringDecryptor.decode("SA==")));

                }


                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // A null or empty list counts as no fill, so succeed is reached only with at
                    // least one ad.
                    if (adList == null || adList.isEmpty()) {
                        TextPair error = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(error, StringUtils.withTag(sourceTypeTag, StringDecryptor.decode("SQ==") +
                                error.code + StringDecryptor.decode("TQ==") + error.message + StringDecryptor.decode("SA==")));
                        return;
                    }
                    // The first ad's eCPM is recorded on the load base, when there is one, before
                    // the ad is handed on.
                    if (mLoadAdBase != null) {
                        mLoadAdBase.ecpm = adList.get(0).getECPM();
                    }

                    succeed(adList.get(0));
                }
            });
        }


        @Override
        public void onHulkAdDestroy() {

        }


        /**
         * This hook is where the loader issues its SDK request.
         */
        @Override
        public void onHulkAdLoad() {

            loadNativeAd();
        }


        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_EXPRESS;
        }


        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }


        /**
         * Each loaded ad is wrapped together with the loader's context and the loader itself.
         */
        @Override
        public BaseNativeAd<KsFeedAd> onHulkAdSucceed(KsFeedAd ad) {
            return new KwadStaticNativeExpressAd(mContext, this, ad);
        }

    }


    /**
     * Wraps one KsFeedAd for display and bidding. The bidding helper is a field initializer that
     * runs before the constructor assigns mFeedAd. This works only because its lambda reads the
     * field on each call rather than holding a value fixed at construction.
     */
    public static class KwadStaticNativeExpressAd extends BaseNativeAd<KsFeedAd> {
        // Bidding Support
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFeedAd(() -> Optional.fromNullable(this.mFeedAd));

        public KsFeedAd mFeedAd;
        public Context mContext;

        @Override
        public boolean isBiddingSupported() {
            return true;
        }


        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Like the bidding helper, the crawler reads mFeedAd lazily through a supplier, so it
            // reports absent after onDestroy has nulled the field.
            return new AdvertiserCrawlers.KsFeedAdCrawler(() -> Optional.fromNullable(mFeedAd));
        }

        /**
         * Dropping both references releases the Context and makes the suppliers return absent;
         * later onPrepare calls then return early.
         */
        @Override
        public void onDestroy() {
            mFeedAd = null;
            mContext = null;
        }

        /**
         * The show call is reported before any check, so it is counted even when the holder,
         * container, ad or feed view is missing and nothing is attached.
         */
        @Override
        public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> clickableViews) {
            notifyCallShowAd();
            if (viewHolder == null || mFeedAd == null) {
                return;
            }
            if (viewHolder.container == null) {
                return;
            }

            View view = mFeedAd.getFeedView(mContext);
            if (view == null) {
                return;
            }

            // Impressions, clicks and dislikes from the SDK view go to the base notifications; the
            // download dialog events are ignored.
            mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }

                @Override
                public void onDislikeClicked() {
                    notifyAdDismissed();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });

            // Child 0 is hidden rather than removed, and whatever sits at index 1 is removed. If
            // the container starts with one child, the feed view lands at index 1, so a repeated
            // prepare replaces it instead of stacking a second one.
            if (viewHolder.container.getChildAt(0) != null) {
                viewHolder.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (viewHolder.container.getChildAt(1) != null) {
                viewHolder.container.removeViewAt(1);
            }

            if (viewHolder.container.getVisibility() != View.VISIBLE) {
                viewHolder.container.setVisibility(View.VISIBLE);
            }
            try {
                // Android's addView throws if the view still has a parent, so the feed view is
                // first detached from any previous container; any exception here is swallowed and
                // leaves the ad unattached.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                viewHolder.container.removeView(view);
                // The feed view keeps its own measured size and is centered in the container.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                viewHolder.container.addView(view, lp);
            } catch (Exception ignored) {
            }
        }


        /**
         * Both bidding hooks delegate to the shared KwadAdBidding, which reads the current ad
         * through its supplier.
         */
        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }


        @Override
        public void onReceive(@NonNull BiddingResult winnerBiddingResult) {
            bidding.processBiddingResult(winnerBiddingResult, this);
        }

        /**
         * The expiry window is 1800 × 1000 = 1,800,000 ms, thirty minutes.
         */
        @Override
        public long getExpiredTime() {
            return 1800L * 1000L;
        }

        public KwadStaticNativeExpressAd(Context context, final NativeAdLoader nativeAdLoader,
                                         @Nullable KsFeedAd kwadFeedAd) {
            super(context, nativeAdLoader, kwadFeedAd);
            mFeedAd = kwadFeedAd;
            mContext = context;
        }


        /**
         * Content is configured only for a non-null ad. A missing category falls back to
         * AdCategory.DEFAULT, and the builder marks the ad as native rather than express before
         * building.
         */
        @Override
        public void setContentNative(@Nullable KsFeedAd kwadFeedAd) {
            if (kwadFeedAd != null) {

                AdCategory adCategory = mBaseAdParameter.category;
                if (null == adCategory) {
                    adCategory = AdCategory.DEFAULT;
                }

                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setCategory(adCategory);
                builder.build();
            }
        }


        @Override
        public void showDislikeDialog() {

        }
    }

}
