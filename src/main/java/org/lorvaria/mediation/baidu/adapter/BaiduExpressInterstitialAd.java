/*
 * Loads and shows a Baidu express interstitial ad as one network adapter in a mediation layer.
 * loadAd first runs the Baidu initializer obtained from UrlStrategyManager. On success it builds a
 * fresh nested ad object and calls load; on failure it reports INIT_FAILED to the listener. The
 * nested class creates the SDK ExpressInterstitialAd and turns its load callbacks into succeed or
 * fail. Its display callbacks become notify calls, which are also forwarded to CarrierForDialog
 * under the identity returned when the ad is shown. show needs a finished load and consumes the
 * isAdLoaded flag, so each loaded ad is displayed at most once.
 */
package org.lorvaria.mediation.baidu.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.StringUtils;
import app.ads.sdk.config.InitCallback;
import ad.event.AdStatus;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import app.ads.core.style.AdStyle;
import app.bidding.sort.BiddingResultCallback;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class BaiduExpressInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Holds the latest nested ad; loadAd replaces it on each successful initialization, and
     * destroy delegates to whichever instance is current.
     */
    public BaiduStaticExpressInterstitialAd mBaiduStaticExpressInterstitialAd;

    @Override
    public void destroy() {
        if (mBaiduStaticExpressInterstitialAd != null) {
            mBaiduStaticExpressInterstitialAd.destroy();
        }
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
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support is reported only when the class lookup succeeds; any Throwable from the
            // lookup, including a missing class or a linkage error, yields false.
            Class<?> classContainer = Class.forName(StringDecryptor.decrypt(""));
            if (null == classContainer) {
                return false;
            }
        } catch (Throwable ignore) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Context context, AdStatus interstitialRequestParameter, AdLoadListener customEventListener) {
        // The ad object is created only inside onSuccess, so a failed initialization never reaches
        // load and the listener receives INIT_FAILED with a null second argument.
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mBaiduStaticExpressInterstitialAd = new BaiduStaticExpressInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticExpressInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                TextPair MaskParams = new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message);
                customEventListener.onAdLoadFailed(MaskParams, null);
            }
        });

    }

    public static class BaiduStaticExpressInterstitialAd extends InterstitialAdBase<ExpressInterstitialAd> {
        /**
         * Set by onADLoaded; cleared when a new load starts and when show begins displaying, so it
         * is true only between a completed load and the next show.
         */
        public boolean isAdLoaded;
        public ExpressInterstitialAd mExpressInterstitialAd;
        public final BaiduAdBidding bidding;

        public BaiduStaticExpressInterstitialAd(Context context, AdStatus mBaseAdParameter, AdLoadListener imageLoader) {
            super(context, mBaseAdParameter, imageLoader);
            // The supplier reads the field when called rather than now, so bidding sees the SDK ad
            // assigned later in loadInteractionAd, and an absent Optional before that.
            this.bidding = BaiduAdBidding.ofExpressInterstitialAd(() -> Optional.fromNullable(this.mExpressInterstitialAd));
            this.mContext = context;
        }

        /**
         * 加载插屏广告
         */
        private void loadInteractionAd(String placementId) {
            // Without a context no SDK ad is created, and the failure carries CONTEXT_NULL.
            if (mContext == null) {
                TextPair MaskParams = new TextPair(ErrorCode.CONTEXT_NULL.code, ErrorCode.CONTEXT_NULL.message);

                fail(MaskParams, MaskParams.message);
                return;
            }
            // The SDK ad is built on the application context; an activity, when one is tracked, is
            // supplied only at show time through CarrierForDialog.
            Context applicationContext = mContext.getApplicationContext();
            mExpressInterstitialAd = new ExpressInterstitialAd(applicationContext, placementId);
            // The listener is registered before load() is called, so every load outcome arrives
            // through these callbacks.
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onNoAd(int i, String s) {
                    TextPair MaskParams = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);

                    // A no-fill is reported as NO_FILL, and the SDK code and message are joined
                    // into the tagged log detail.
                    fail(MaskParams, StringUtils.joinWithTag(sourceTypeTag, StringDecryptor.decrypt("") + String.valueOf(i) + StringDecryptor.decrypt("") + s + StringDecryptor.decrypt("")));
                }

                @Override
                public void onADLoaded() {
                    // The flag is set before succeed, so code reacting to success already sees
                    // isAdLoaded() return true.
                    isAdLoaded = true;
                    succeed(mExpressInterstitialAd);

                }

                @Override
                public void onAdFailed(int i, String s) {
                    TextPair MaskParams;
                    // An empty SDK message falls back to the generic LOAD_FAILED pair; otherwise
                    // the pair is built from the SDK message together with a string ending in the
                    // numeric code, e.g. code 3 with message timeout.
                    if (TextUtils.isEmpty(s)) {
                        MaskParams = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
                    } else {
                        MaskParams = new TextPair(s, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + String.valueOf(i), s);
                    }

                    fail(MaskParams, StringUtils.joinWithTag(sourceTypeTag, StringDecryptor.decrypt("") + String.valueOf(i) + StringDecryptor.decrypt("") + s + StringDecryptor.decrypt("")));
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onADExposed() {
                    // Exposure is forwarded to the CarrierForDialog listeners for adIdentity
                    // before display is notified; adIdentity is still null if show never obtained
                    // one.
                    CarrierForDialog.onAdStateChanged(adIdentity, listener -> listener.onADExposed());
                    notifyAdDisplayed();
                }

                @Override
                public void onADExposureFailed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, listener -> listener.onADExposureFailed());
                }

                @Override
                public void onAdClick() {
                    CarrierForDialog.onAdStateChanged(adIdentity, listener -> listener.onAdClick());

                    notifyAdClicked();
                }

                @Override
                public void onAdClose() {
                    CarrierForDialog.onAdStateChanged(adIdentity, listener -> listener.onAdClose());
                    notifyAdDismissed();
                }

                @Override
                public void onAdCacheSuccess() {
                }

                @Override
                public void onAdCacheFailed() {
                }
            });
            mExpressInterstitialAd.load();
        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement id fails at once with PLACEMENT_ID_EMPTY, and no SDK ad is
            // created.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair MaskParams = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.message);

                fail(MaskParams, MaskParams.message);
                return;
            }
            // Resetting the flag keeps a reload from reporting the previous ad as ready until
            // onADLoaded fires again.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public void onHulkAdDestroy() {
            // Only the reference is dropped; no SDK release call is made here.
            if (mExpressInterstitialAd != null) {
                mExpressInterstitialAd = null;
            }
        }

        @Nullable
        public Integer adIdentity = null;

        @Override
        public void show() {
            notifyCallShowAd();
            // notifyCallShowAd fires on every call, even when nothing is ready. Clearing the flag
            // before displaying means a second show call on the same load does nothing.
            if (mExpressInterstitialAd != null && isAdLoaded) {
                isAdLoaded = false;
                Context context = mContext;
                // The tracked foreground activity is preferred; the stored context is used when
                // the tracker has none or the weak reference is cleared. If neither is available,
                // nothing is shown and adIdentity keeps its earlier value.
                WeakReference<Activity> weakCurrentActivity = ActivityTracker.getInstance().getActivity();
                Activity activityAtCurrent = null;
                if (weakCurrentActivity != null) {
                    activityAtCurrent = weakCurrentActivity.get();
                }
                // The method reference defers the SDK show call until CarrierForDialog invokes it
                // with its own host.
                CarrierForDialog.DialogAd ad = mExpressInterstitialAd::show;
                if (activityAtCurrent != null) {
                    adIdentity = CarrierForDialog.show(activityAtCurrent, ad, mBaseAdParameter);
                } else if (context != null) {
                    adIdentity = CarrierForDialog.show(context, ad, mBaseAdParameter);
                }
            }
        }

        @Override
        public boolean isExpired() {
            // No checks of its own; the result comes entirely from the base class.
            boolean expiredTime = super.isExpired();
            return expiredTime;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.faceFusionResultLive;
        }

        @Override
        public boolean onHulkAdError(TextPair errorMsg) {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // The auction result goes to the bidding helper together with this ad, which the
            // helper receives as its subject.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public InterstitialAdBase<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd express) {
            // Stores the ad handed back through the success path, which is the same instance
            // passed to succeed in onADLoaded.
            mExpressInterstitialAd = express;
            return this;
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

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on every call, each reading the current SDK ad through a lazy
            // supplier.
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(mExpressInterstitialAd));
        }

        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 milliseconds, i.e. thirty minutes.
            return 30 * 60 * 1000L;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void setContentAd(ExpressInterstitialAd contentAd) {
            //do nothing
        }
    }
}
