package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.SplashResult;
import app.ads.loader.core.StringPair;
import app.ads.loader.core.AdAdapter;
import ad.mediation.interstitial.core.model.BundleParams;
import ad.mediation.interstitial.core.model.Unit;
import ad.log.Cancellable;
import ad.mediation.interstitial.core.util.Logger;
import app.ads.ecpm.EcpmUtils;
import kotlin.jvm.functions.Function0;
import res.strings.runtime.decoder.StringDecoder;

public final class ImageLoader2 extends AdAdapter<BundleParams, Unit> {

    public GMInterstitialFullAd ad;

    @Override
    public Cancellable load(Function0<kotlin.Unit> unit) {
        return EcpmUtils.decrypt(unit);
    }

    @Override
    public void loadAd(final Activity activity, final BundleParams params, final LoadCallback<Unit> callback) {
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, params.getUnitId());
        this.ad = ad;
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600,600)
                .setMuted(true)
                .setVolume(0)
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        ad.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                boolean isBidding = ImageLoader2.this.isBidding();
                String networkId = EcpmUtils.getAdNetworkRitId(ad);
                Double price = EcpmUtils.getPrice(ad);
                Logger.decrypt.info(StringDecoder.decode(""), new StringBuilder()
                        .append(ImageLoader2.getSlotId(ImageLoader2.this, params))
                        .append(StringDecoder.decode(""))
                        .append((Object) networkId)
                        .append(StringDecoder.decode(""))
                        .append(price)
                        .append(StringDecoder.decode(""))
                        .append(isBidding)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isBidding ? "" : ""))
                        .append('.').toString());
                InterstitialAdHolder unit = new InterstitialAdHolder(ad, params);
                // Bidding results are cached instead of being delivered to the callback
                if (isBidding) {
                    ImageLoader2.this.cacheResult(params, unit);
                    return;
                }
                ImageLoader2.notifyLoadSuccess(ImageLoader2.this, params, networkId, price, false);
                callback.onLoaded(unit);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                boolean isBidding = ImageLoader2.this.isBidding();
                Logger.log(Logger.decrypt, StringDecoder.decode(""), new StringBuilder()
                        .append(ImageLoader2.getSlotId(ImageLoader2.this, params))
                        .append(StringDecoder.decode(""))
                        .append(isBidding)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isBidding ? "" : ""))
                        .append(StringDecoder.decode(""))
                        .append(adError).append('.').toString(), null, 4, null);
                if (isBidding) return;
                ImageLoader2.bindPair(ImageLoader2.this, params, new ScopedPair(SplashResult.attemptCount, new StringPair(
                        String.valueOf(adError.code),
                        adError.message
                )));
                callback.onFailure();
            }

            @Override
            public void onInterstitialFullCached() {
                boolean isBidding = ImageLoader2.this.isBidding();
                String networkId = EcpmUtils.getAdNetworkRitId(ad);
                Double price = EcpmUtils.getPrice(ad);
                Logger logger = Logger.decrypt;
                String message = ImageLoader2.getSlotId(ImageLoader2.this, params)
                        + StringDecoder.decode("")
                        + networkId
                        + StringDecoder.decode("")
                        + price
                        + StringDecoder.decode("")
                        + isBidding
                        + StringDecoder.decode("");
                logger.info(StringDecoder.decode(""), message);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (ad != null) ad.destroy();
        ad = null;
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("");
    }

    public static final void notifyLoadSuccess(final ImageLoader2 adapter, final BundleParams bundleParams, final String networkId, final Double price, final boolean isBidding) {
        adapter.onLoadSuccess(bundleParams, networkId, price, isBidding);
    }

    public static final String getSlotId(final ImageLoader2 adapter, final BundleParams bundleParams) {
        return adapter.fetchSlotId(bundleParams);
    }

    public static final void bindPair(final ImageLoader2 imageLoader2, final BundleParams bundleParams, final ScopedPair scopedPair) {
        imageLoader2.bindTracker(bundleParams, scopedPair);
    }
}
