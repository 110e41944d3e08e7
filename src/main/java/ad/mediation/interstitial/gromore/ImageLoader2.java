/*
 * Loads a GroMore full-screen interstitial ad for an Activity and reports the result both to the
 * base loader and to the caller's LoadCallback. loadAd creates the ad, stores it in the ad field,
 * builds a slot configuration and registers a load callback. On load it reads the network id and
 * eCPM, wraps the ad in a GromoreInterstitialAdapter, and either passes it to handleSuccess when
 * isPreload() is true or records success and calls onSuccess. On failure, preload runs only log;
 * other runs record the error and call onFailure. release destroys the stored ad.
 */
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
import ad.mediation.interstitial.core.loader.BaseLoader;
import app.mediation.ad.core.loader.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ad.log.Cancellable;
import ad.log.Logger;
import app.ads.ecpm.EcpmUtils;
import res.strings.runtime.decoder.StringDecoder;

public final class ImageLoader2 extends BaseLoader<AppContext, GromoreInterstitialAdapter> {

    /**
     * Holds the ad from the most recent loadAd call; release destroys it and sets the field back
     * to null.
     */
    public GMInterstitialFullAd ad;

    @Override
    public Cancellable faceFusionResultLive(Function0<Unit> callback) {
        // The returned Cancellable is whatever EcpmUtils.wrap builds around the callback.
        return EcpmUtils.wrap(callback);
    }

    @Override
    public void loadAd(final Activity activity, final AppContext params, final LoadCallback<GromoreInterstitialAdapter> callback) {
        // The value of params.getTitle() is passed as the ad's second constructor argument.
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, params.getTitle());
        this.ad = ad;
        // Slot settings: Baidu and GDT options from the SDK defaults, 600x600 image size, muted
        // with volume 0, orientation 1, and bid notification turned on.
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
                // isPreload() is read when the SDK calls back, not when loadAd starts, so the
                // branch follows the loader's state at that later moment.
                boolean isBidding = ImageLoader2.this.isPreload();
                // Network id and eCPM come from the loaded ad and feed both the log line and the
                // success report below.
                String networkId = EcpmUtils.getAdNetworkRitId(ad);
                Double price = EcpmUtils.getEcpm(ad);
                Logger.INSTANCE.i(StringDecoder.decode(""), new StringBuilder()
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
                GromoreInterstitialAdapter unit = new GromoreInterstitialAdapter(ad, params);
                // Bidding results are cached instead of being delivered to the callback
                if (isBidding) {
                    ImageLoader2.this.handleSuccess(params, unit);
                    return;
                }
                // The bidding flag is passed as false because this line is reached only when
                // isBidding is false.
                ImageLoader2.notifyLoadSuccess(ImageLoader2.this, params, networkId, price, false);
                callback.onSuccess(unit);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                boolean isBidding = ImageLoader2.this.isPreload();
                Logger.wDefault(Logger.INSTANCE, StringDecoder.decode(""), new StringBuilder()
                        .append(ImageLoader2.getSlotId(ImageLoader2.this, params))
                        .append(StringDecoder.decode(""))
                        .append(isBidding)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isBidding ? "" : ""))
                        .append(StringDecoder.decode(""))
                        .append(adError).append('.').toString(), null, 4, null);
                // In preload mode a failure is only logged; neither onAdFailed nor the caller's
                // callback runs, so the caller gets no failure signal.
                if (isBidding) return;
                // The numeric SDK error code becomes a string and is paired with the SDK message
                // under the SplashResult.attemptCount key before the base loader records it.
                ImageLoader2.bindPair(ImageLoader2.this, params, new ScopedPair(SplashResult.attemptCount, new StringPair(
                        String.valueOf(adError.code),
                        adError.message
                )));
                callback.onFailure();
            }

            @Override
            public void onInterstitialFullCached() {
                boolean isBidding = ImageLoader2.this.isPreload();
                String networkId = EcpmUtils.getAdNetworkRitId(ad);
                Double price = EcpmUtils.getEcpm(ad);
                Logger logger = Logger.INSTANCE;
                String message = ImageLoader2.getSlotId(ImageLoader2.this, params)
                        + StringDecoder.decode("")
                        + networkId
                        + StringDecoder.decode("")
                        + price
                        + StringDecoder.decode("")
                        + isBidding
                        + StringDecoder.decode("");
                logger.i(StringDecoder.decode(""), message);
            }
        });
    }

    @Override
    public void release() {
        // Base cleanup runs first; the null check covers a release before any loadAd or a second
        // release.
        super.release();
        if (ad != null) ad.destroy();
        ad = null;
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSdkVersion() {
        return StringDecoder.decode("");
    }

    /**
     * Forwards its arguments unchanged to the base onAdLoaded.
     */
    public static final void notifyLoadSuccess(final ImageLoader2 adapter, final AppContext bundleParams, final String networkId, final Double price, final boolean isBidding) {
        adapter.onAdLoaded(bundleParams, networkId, price, isBidding);
    }

    /**
     * The slot id used in log messages is the base loader's log tag for these params.
     */
    public static final String getSlotId(final ImageLoader2 adapter, final AppContext bundleParams) {
        return adapter.buildLogTag(bundleParams);
    }

    /**
     * Forwards the error pair unchanged to the base onAdFailed.
     */
    public static final void bindPair(final ImageLoader2 imageLoader2, final AppContext bundleParams, final ScopedPair scopedPair) {
        imageLoader2.onAdFailed(bundleParams, scopedPair);
    }
}
