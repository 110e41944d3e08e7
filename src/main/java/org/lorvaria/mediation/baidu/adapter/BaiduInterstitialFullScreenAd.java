/*
 * Loads and shows Baidu full-screen video ads as interstitials for the mediation layer. The outer
 * network class waits for the shared Baidu initializer before it builds the nested interstitial,
 * and reports any initialization failure straight to the load listener. The nested class owns a
 * single FullScreenVideoAd: onHulkAdLoad starts the SDK request, and the SDK listener turns load,
 * failure, display, click, close and completion callbacks into base-class events. The ad reference
 * and the loaded flag are shared by the listener, show(), and the bidding and crawler suppliers,
 * which read the ad lazily so they see whichever instance is current.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.StringUtils;
import app.analytics.dispatch.UrlStrategyManager;
import app.ads.sdk.config.InitCallback;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.style.AdStyle;
import app.bidding.sort.BiddingResultCallback.BiddingResult;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class BaiduInterstitialFullScreenAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("KR9VPkMjC1AxGCgETTAfEh5QIQQABn8gAQ05WicIBAR4MQ==");

    /**
     * Holds the interstitial created by the latest successful initializer callback; destroy() only
     * reaches this one.
     */
    public BaiduStaticInterstitialAd mBaiduStaticInterstitialAd;

    @Override
    public void destroy() {
        // Stays null until a loadAd call reaches onSuccess, so destroy() before that does nothing.
        if (mBaiduStaticInterstitialAd != null) {
            mBaiduStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("Aw5fIw==");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Aw4=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Registers the context with the shared initializer looked up by class; loadAd later calls
        // initialize on that same instance.
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends only on whether this SDK class can be loaded; any Throwable, such as
            // a missing class when the SDK is absent, falls through to false.
            Class<?> gdtObj = Class.forName(StringDecryptor.decrypt("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QycfVTk+AhhcMAM3A10wAiAO"));
            if (gdtObj != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(
            final Context context,
            final AdStatus interstitialRequestParameter,
            final AdLoadListener customEventListener) {

        // Ad creation is deferred to the initializer callback, so no interstitial exists if
        // initialization fails.
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context,
                new InitCallback.Callback2() {
                    @Override
                    public void onSuccess() {
                        // Each successful callback builds a fresh interstitial and overwrites the
                        // field.
                        mBaiduStaticInterstitialAd =
                                new BaiduStaticInterstitialAd(context, interstitialRequestParameter,
                                        customEventListener);
                        mBaiduStaticInterstitialAd.load();
                    }

                    @Override
                    public void onFailure() {
                        ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
                        TextPair textPair =
                                new TextPair(errorCode.code, errorCode.message);
                        // Failure is reported as UNKNOWN_ERROR with a null second argument, before
                        // any interstitial or placement check exists.
                        customEventListener.onAdLoadFailed(textPair, null);
                    }
                });
    }

    public static class BaiduStaticInterstitialAd extends InterstitialAdBase<FullScreenVideoAd> {

        public FullScreenVideoAd mFullScreenVideoAd;

        /**
         * True from onAdLoaded until show() or a new load clears it, so one load is shown at most
         * once.
         */
        public boolean isAdLoaded;
        public final AdStatus requestParameter;
        public final BaiduAdBidding bidding;

        public BaiduStaticInterstitialAd(Context context, AdStatus interstitialRequestParameter,
                AdLoadListener customEventListener) {
            super(context, interstitialRequestParameter, customEventListener);
            // The supplier reads mFullScreenVideoAd at call time, so bidding sees the ad created
            // later in loadInteractionAd rather than the null present during construction.
            bidding = BaiduAdBidding.ofFullScreenVideoAd(() -> Optional.fromNullable(mFullScreenVideoAd));
            // loadInteractionAd passes mContext to the SDK constructor.
            this.mContext = context;
            requestParameter = interstitialRequestParameter;
        }

        public FullScreenVideoAd.FullScreenVideoAdListener mFullScreenVideoAdListener =
                new FullScreenVideoAd.FullScreenVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onAdClose(float v) {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdFailed(String statusCode) {
                        TextPair textPair;
                        // A null or empty status code maps to AD_LOAD_FAILED; otherwise the
                        // four-value pair keeps the SDK code as its first value and appends it to
                        // a decoded prefix in the third.
                        if (TextUtils.isEmpty(statusCode)) {
                            ErrorCode errorCode = ErrorCode.AD_LOAD_FAILED;
                            textPair = new TextPair(errorCode.code,
                                    errorCode.message);
                        } else {
                            textPair = new TextPair(statusCode, StringDecryptor.decrypt("FARSOwIW"),
                                    StringDecryptor.decrypt("Aw4D") + statusCode,
                                    StringDecryptor.decrypt("FARSOwIW"));
                        }
                        // The detail passed to fail is the source tag plus first and second
                        // wrapped between three decoded separator strings.
                        fail(textPair, StringUtils.withTag(sourceTypeTag,
                                        new StringBuilder(StringDecryptor.decrypt("SQ=="))
                                                .append(textPair.first)
                                                .append(StringDecryptor.decrypt("TQ=="))
                                                .append(textPair.second)
                                                .append(StringDecryptor.decrypt("SA==")).toString())
                        );
                    }

                    @Override
                    public void onAdLoaded() {
                        // The flag is set before succeed so anything succeed triggers already sees
                        // the ad as loaded.
                        isAdLoaded = true;
                        if (requestParameter != null) {
                            // Records the bid price on the request; an absent eCPM is stored as 0.
                            requestParameter.ecpm = bidding.eCPM().or(0);
                        }
                        succeed(mFullScreenVideoAd);
                    }

                    @Override
                    public void onAdSkip(float v) {

                    }

                    @Override
                    public void playCompletion() {
                        // Skip and download callbacks are ignored; only full playback reports
                        // completion.
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onAdClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }
                };

        private void loadInteractionAd(String adUnitId) {
            // Repeats the placement check because this method also takes the id as a parameter.
            if (TextUtils.isEmpty(adUnitId)) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                fail(textPair, textPair.first);
                return;
            }

            // The reference is assigned before load() so that onAdLoaded hands this instance to
            // succeed and the suppliers can read it.
            mFullScreenVideoAd = new FullScreenVideoAd(mContext, adUnitId, mFullScreenVideoAdListener);
            mFullScreenVideoAd.load();
        }

        private void sendFail() {
            ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
            TextPair textPair = new TextPair(errorCode.code, errorCode.message);
            fail(textPair, textPair.first);
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on every call, each reading the current ad lazily.
            return new AdvertiserCrawlers.FullScreenVideoAdCrawler(() -> Optional.fromNullable(mFullScreenVideoAd));
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        /**
         * Returned in milliseconds: 30 * 60 * 1000 = 1,800,000.
         */
        @Override
        public long getExpiredTime() {
            // Validity period: 30 minutes.
            return 30 * 60 * 1000;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public void onHulkAdDestroy() {
            // Dropping the reference makes later show() calls do nothing and makes the suppliers
            // return absent.
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // mPlacementId is inherited; an empty value fails with PLACEMENT_ID_EMPTY and no SDK
            // request is made.
            if (TextUtils.isEmpty(mPlacementId)) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                fail(textPair, textPair.first);
                return;
            }

            // Cleared before a new request so show() cannot display while a reload is pending.
            isAdLoaded = false;

            loadInteractionAd(mPlacementId);
        }

        @Override
        public boolean onHulkAdError(TextPair textPair) {
            // Returns false for every error.
            return false;
        }

        @Override
        public void show() {
            if (mFullScreenVideoAd != null) {
                // notifyCallShowAd fires before the flag is cleared and the SDK shows, so a second
                // show() does nothing until the next onAdLoaded.
                if (isAdLoaded) {
                    notifyCallShowAd();
                    isAdLoaded = false;
                    mFullScreenVideoAd.show();
                }
            }
        }

        @Override
        public void setContentAd(FullScreenVideoAd ad) {

        }

        @Override
        public InterstitialAdBase<FullScreenVideoAd> onHulkAdSucceed(
                FullScreenVideoAd ad) {
            // In the normal flow this is the same instance succeed received from onAdLoaded.
            mFullScreenVideoAd = ad;
            return this;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULLSCREEN;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // May be absent, for example before any ad exists, since the supplier wraps a nullable
            // field.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull BiddingResult biddingResult) {
            // Passes the auction result to the bidding helper together with this interstitial.
            bidding.processBiddingResult(biddingResult, this);
        }
    }
}
