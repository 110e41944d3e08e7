/*
 * Adapts one rewarded-video ad network to the mediation core. The outer class is the network entry
 * point. Its init starts the network SDK through MeiShuInit, and each loadAd call builds a fresh
 * MeishuStaticRewardAd and starts it loading. The inner ad checks the placement id and builds an
 * SspRewardAdLoader, adding a cached pair id when one is stored for the placement. It then turns
 * the loader and SDK event callbacks into the base class's succeed, fail and notify calls. Bidding
 * is delegated to MeiShuAdBidding, which reads the loaded ad through a supplier, so a price exists
 * only after a successful load.
 */
package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IRewardAdEventListener;
import org.lorvaria.ssplib.IRewardAdLoadListener;
import org.lorvaria.ssplib.SspRewardAd;
import org.lorvaria.ssplib.SspRewardAdLoader;

import ads.config.TypeInfo;
import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.adblock.prefs.PairConfigCache;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import app.bidding.sort.BiddingResultCallback;

import app.display.hdr.device.StringDecryptor;

public class MeishuReward extends BaseCustomNetWork<AdStatus, AdStateCallback> {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final boolean DEBUG = false;
    /**
     * Replaced on every loadAd call, so destroy reaches only the most recently created ad.
     */
    public MeishuStaticRewardAd mMeishuStaticRewardAd;

    @Override
    public void loadAd(Context context, AdStatus AdStatus, AdStateCallback callback) {
        mMeishuStaticRewardAd = new MeishuStaticRewardAd(context, AdStatus, callback);
        mMeishuStaticRewardAd.load();
    }

    @Override
    public boolean isSupport() {
        // Reports support only when Class.forName resolves the named class; any Throwable, such as
        // a missing class or a linkage error, yields false.
        try {
            Class<?> aClass = Class.forName(StringDecryptor.decrypt(""));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // The base init runs before the network SDK is started.
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void destroy() {
        if (mMeishuStaticRewardAd != null) {
            mMeishuStaticRewardAd.destroy();
        }
    }

    public static class MeishuStaticRewardAd extends AbstractAd<SspRewardAd> {
        public final MeiShuAdBidding bidding;
        public Context mContext;
        public SspRewardAd mRewardAd;
        public SspRewardAdLoader rewardAdLoader;
        /**
         * Set true on load success and false on load failure; isAdLoaded returns it directly.
         */
        public boolean isLoaded;

        @Override
        public long getExpiredTime() {
            return 0L;
        }

        public MeishuStaticRewardAd(Context context, AdStatus AdStatus, AdStateCallback callback) {
            super(context, AdStatus, callback);
            mContext = context;
            // The supplier reads mRewardAd at call time rather than capturing it now, so eCPM and
            // bidding results see the ad once loadSuccess stores it; before that, fromNullable
            // gives an absent Optional.
            this.bidding = MeiShuAdBidding.of(() -> Optional.fromNullable(this.mRewardAd), new MeiShuAdBidding.Logger(StringDecryptor.decrypt("")));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult biddingResult) {
            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public void setContentAd(SspRewardAd ad) {
        }

        @Override
        public void onHulkAdDestroy() {
            if (rewardAdLoader != null) {
                rewardAdLoader.destroy();
            }
        }

        @Override
        public void onHulkAdLoad() {

            // An empty or null placement fails the load at once with PLACEMENT_ID_EMPTY and
            // creates no loader, so onHulkAdDestroy then finds rewardAdLoader null.
            if (TextUtils.isEmpty(getPlacementId())) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.message);
                return;
            }

            // Pass the cached value for this placement to the loader when present.
            String pairId = PairConfigCache.getInstance(mContext).lookup(getPlacementId());
            // When the cache holds no value for the placement, the three-argument constructor is
            // used, so a pair id is passed only when it is non-empty.
            if (TextUtils.isEmpty(pairId)) {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId());
            } else {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId(), pairId);
            }
            loadRewardAd();
        }

        private void loadRewardAd() {
            rewardAdLoader.load(new IRewardAdLoadListener() {
                @Override
                public void loadSuccess(SspRewardAd ad) {
                    // The flag and the ad are stored before succeed, so anything it triggers sees
                    // the ad as loaded and bidding can read its price.
                    isLoaded = true;
                    mRewardAd = ad;
                    succeed(mRewardAd);
                    // Offer details are copied only when both the parameter object and the offer
                    // exist; otherwise title, text and image URL keep their earlier values.
                    if (mBaseAdParameter != null) {
                        if (ad.getSspAdOffer() != null) {
                            mBaseAdParameter.title = ad.getSspAdOffer().getAdTitle();
                            mBaseAdParameter.text = ad.getSspAdOffer().getAdDescription();
                            mBaseAdParameter.imageUrl = ad.getSspAdOffer().getAdMainImageUrl();
                        }
                    }
                    // The listener is attached after succeed and maps display, click, reward and
                    // close to the matching notify calls; the reward carries an empty TypeInfo.
                    mRewardAd.setEventListener(new IRewardAdEventListener() {
                        @Override
                        public void onAdDisplay() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdReward() {
                            notifyRewarded(new TypeInfo());
                        }

                        @Override
                        public void onAdClose() {
                            notifyAdDismissed();
                        }
                    });
                }

                @Override
                public void loadFailed(String message, int code) {
                    isLoaded = false;
                    // The SDK code and message are mapped to an error through MeiShuInit, and a
                    // log message is built from sourceTypeTag with the code and the message
                    // appended.
                    fail(MeiShuInit.getErrorCode(code, message), StringUtils.format(sourceTypeTag, new StringBuilder(StringDecryptor.decrypt("")).append(code)
                            .append(StringDecryptor.decrypt("")).append(message)
                            .append(StringDecryptor.decrypt("")).toString()));
                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        @Override
        public AbstractAd<SspRewardAd> onHulkAdSucceed(SspRewardAd ad) {
            // The ad's expiry time in milliseconds becomes the cache TTL for this ad.
            mBaseAdParameter.cacheTtl = ad.getExpireTimeMills();
            return MeishuStaticRewardAd.this;
        }

        @Override
        public boolean onHulkAdError(TextPair maskParams) {
            return false;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }

        @Override
        public void show() {
            // Without a loaded ad, show does nothing and sends no notification; with one,
            // notifyCallShowAd is sent before the SDK displays the ad.
            if (mRewardAd != null) {
                notifyCallShowAd();
                mRewardAd.show();
            }
        }
    }

}
