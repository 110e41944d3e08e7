/*
 * Adapts the ssp library's interstitial ads to the mediation framework. `loadAd` on the outer
 * network creates a new `MeiShuStaticInterstitialAd` and starts it loading, and `destroy` forwards
 * only to the most recent one. In `onHulkAdLoad` the inner ad checks the placement id, looks up an
 * optional token for it and builds a loader with or without that token. It then loads through a
 * listener: on success it stores the ad, reports `succeed`, copies offer metadata into
 * `mBaseAdParameter` and forwards impression, close and click events. The bid price is read
 * through `MeiShuAdBidding` from the stored ad field, so it stays absent until a load succeeds.
 */
package org.lorvaria.mediation.ssp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IInterstitialAd;
import org.lorvaria.ssplib.IInterstitialAdEventListener;
import org.lorvaria.ssplib.IInterstitialAdLoadListener;
import org.lorvaria.ssplib.SspInterstitialAd;
import org.lorvaria.ssplib.SspInterstitialAdLoader;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.adblock.prefs.PairConfigCache;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import app.bidding.sort.BiddingResultCallback;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class MeiShuInterstitial extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("LA9QBgUUI1chCBMZTTwZCAtV");

    /**
     * Replaced on every `loadAd` call, so `destroy` reaches only the latest ad instance.
     */
    public MeiShuStaticInterstitialAd interstitialAd;
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("EhlJZA==");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("EhlJ");
    }

    @Override
    public void init(final Context context) {
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public boolean isSupport() {
        try {
            // Any `Throwable` here, including linkage errors as well as `ClassNotFoundException`,
            // reports the network as unsupported when the named class cannot be loaded.
            Class.forName(StringDecryptor.decrypt("DhheewUUBlJ7HhIaVTwPTzlKJSQPHlwnHhUDTTwMDStdGQIADlwn"));
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final AdStatus adStatus, final AdLoadListener adLoadListener) {


        interstitialAd = new MeiShuStaticInterstitialAd(context, adStatus, adLoadListener);
        interstitialAd.load();
    }

    public static class MeiShuStaticInterstitialAd extends InterstitialAdBase<IInterstitialAd> {

        public final MeiShuAdBidding bidding;
        /**
         * Set to true only in `loadSuccess` and to false in `loadFail`; `isAdLoaded` reports it
         * directly.
         */
        public boolean isLoaded;

        /**
         * Null until `loadSuccess` assigns it; both the bidding lambda and `show` read this field.
         */
        public IInterstitialAd interstitialAd;

        public SspInterstitialAdLoader interstitialAdLoader;
        public Context mContext;


        public MeiShuStaticInterstitialAd(final Context context,
                                          final AdStatus adStatus,
                                          final AdLoadListener hulkAdListener) {
            super(context, adStatus, hulkAdListener);

            this.mContext = context;
            // The lambda reads `interstitialAd` at call time rather than capturing it now, when it
            // is still null.
            bidding = MeiShuAdBidding.of(() -> Optional.fromNullable(interstitialAd),
                    new MeiShuAdBidding.Logger(StringDecryptor.decrypt("KARNMB8SHlAhBAAG")));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            return isLoaded ;
        }

        @Override
        public void onHulkAdDestroy() {
            // Destroys the loader only; the loaded ad object is not destroyed here.
            if (interstitialAdLoader != null) interstitialAdLoader.destroy();
        }

        @Override
        public void onHulkAdLoad() {


            // Without a placement id, the load fails at once with `PLACEMENT_ID_EMPTY` and no
            // loader is created.
            if (TextUtils.isEmpty(getPlacementId())) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
                TextPair textPair = new TextPair(errorCode.code, errorCode.message);
                fail(textPair, textPair.message);
                return;
            }

            String token =  PairConfigCache.getInstance(mContext).lookup(getPlacementId());

            // `TextUtils.isEmpty` treats both null and "" as missing, so a placement with no
            // cached entry uses the three-argument constructor.
            if (TextUtils.isEmpty(token)){
                interstitialAdLoader = new SspInterstitialAdLoader(mContext,mBaseAdParameter.adFormat,getPlacementId());
            }else {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext,mBaseAdParameter.adFormat,getPlacementId(),token);
            }

            loadInterstitial();

        }

        private void loadInterstitial(){
           if (interstitialAdLoader != null){
               interstitialAdLoader.load(new IInterstitialAdLoadListener() {
                   @Override
                   public void loadFail(String msg,int code) {
                       isLoaded = false;

                       // The SDK's code is mapped through `MeiShuInit.getErrorCode`. The detail
                       // string joins code and message with separator strings and is formatted
                       // with `sourceTypeTag`.
                       fail(MeiShuInit.getErrorCode(code,msg), StringUtils.format(sourceTypeTag, new StringBuilder(StringDecryptor.decrypt("SQ==")).append(code).append(StringDecryptor.decrypt("TQ==")).append(msg).append(StringDecryptor.decrypt("SA==")).toString()));
                   }

                   @Override
                   public void loadSuccess(SspInterstitialAd interstitialAd) {

                       isLoaded = true;

                       // The ad is stored before `succeed`, so anything `succeed` triggers that
                       // reads the bid price or calls `show` finds it set.
                       MeiShuStaticInterstitialAd.this.interstitialAd = interstitialAd;
                       succeed(interstitialAd);

                       if (mBaseAdParameter != null){
                           // Title, description and image URL are copied only when both the
                           // parameters and the ad's offer exist.
                           if (interstitialAd.getMSspAdOffer() != null) {
                               mBaseAdParameter.title = interstitialAd.getMSspAdOffer().getAdTitle();
                               mBaseAdParameter.text = interstitialAd.getMSspAdOffer().getAdDescription();
                               mBaseAdParameter.imageUrl = interstitialAd.getMSspAdOffer().getAdMainImageUrl();
                           }
                       }
                       interstitialAd.setAdEventListener(new IInterstitialAdEventListener() {
                           @Override
                           public void onImpression() {
                               notifyAdDisplayed();
                           }

                           @Override
                           public void onClose() {
                               notifyAdDismissed();
                           }

                           @Override
                           public void onClick() {
                               notifyAdClicked();
                           }
                       });

                   }
               });
           }
        }



        @Override
        public boolean onHulkAdError(TextPair textPair) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public InterstitialAdBase<IInterstitialAd> onHulkAdSucceed(IInterstitialAd response) {
            // The ad's expiry in milliseconds becomes the cache lifetime of the loaded result.
            mBaseAdParameter.cacheTtl = response.getExpireTimeMills();
            return this;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void setContentAd(IInterstitialAd ssMediationAdResponse) {

        }

        @Override
        public void show() {
            // `interstitialAd` is null until `loadSuccess` runs, so `show` needs a completed
            // successful load.
            notifyCallShowAd();

             interstitialAd.show();
        }



        /**
         * Returning true routes bidding through `getBiddingECPM` and `onReceive`, which both
         * delegate to `bidding`.
         */
        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public long getExpiredTime() {
            // Expiry is carried by `cacheTtl`, which is set in `onHulkAdSucceed`, not by this
            // value.
            return 0;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }
    }
}
