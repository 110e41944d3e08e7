/*
 * Loads a native ad through the GroMore unified native ad API and wraps the first returned ad in a
 * GmNativeAdAdapter. loadAd builds an ad slot from the request parameters and keeps the
 * GMUnifiedNativeAd in nativeAd so that release can destroy it. The load callback branches on
 * isPreload(). When it is true, failures are only logged and a loaded ad goes to handleSuccess.
 * When it is false, results are reported through the superclass hooks and then through the
 * LoadCallback. The static helpers give the anonymous callback access to those hooks.
 */
package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import kotlin.Unit;
import Encodings.collections.ListUtils;
import kotlin.jvm.functions.Function0;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.SplashResult;
import app.ads.loader.core.StringPair;
import ad.mediation.interstitial.core.loader.BaseLoader;
import ad.log.Cancellable;
import ad.log.Logger;
import app.ads.bridge.AdLoadRequest;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

public final class Layer extends BaseLoader<AdLoadRequest, GmNativeAdAdapter> {
    /**
     * Each loadAd call replaces this reference, and release destroys it and sets it back to null.
     */
    public GMUnifiedNativeAd nativeAd;

    // Static accessors for the superclass hooks, used by the load callback.
    public static final void reportSuccess(Layer layer, AdLoadRequest adInfo, String adNetworkRitId, Double ecpm, boolean isBiddingMode) {
        // The isBiddingMode flag is passed through unchanged, and the only caller in this class
        // passes false.
        layer.onAdLoaded(adInfo, adNetworkRitId, ecpm, isBiddingMode);
    }

    public static final String logPrefix(Layer layer, AdLoadRequest adInfo) {
        return layer.buildLogTag(adInfo);
    }

    public static final void reportFail(Layer layer, AdLoadRequest adInfo, ScopedPair failure) {
        layer.onAdFailed(adInfo, failure);
    }

    @Override
    public String getSdkVersion() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public Cancellable faceFusionResultLive(Function0<Unit> callback) {
        // Returns whatever Cancellable EcpmUtils.wrap builds around the callback.
        return EcpmUtils.wrap(callback);
    }

    @Override
    public void loadAd(Activity context, final AdLoadRequest adInfo, final LoadCallback<GmNativeAdAdapter> callback) {
        // The ad object is created per call from the request's code id and stored before loading
        // starts, so release can reach it even if no callback has arrived yet.
        GMUnifiedNativeAd gMUnifiedNativeAd = new GMUnifiedNativeAd(context, adInfo.getCodeId());
        this.nativeAd = gMUnifiedNativeAd;
        // The slot's style type, image width and height, and ad count come from the request
        // params, while muted playback and bid notification are always switched on.
        gMUnifiedNativeAd.loadAd(new GMAdSlotNative.Builder().setAdStyleType(adInfo.getParams().getAdStyleType()).setImageAdSize(adInfo.getParams().getWidth(), adInfo.getParams().getHeight()).setAdCount(adInfo.getParams().getAdCount()).setMuted(true).setBidNotify(true).build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFail(AdError adError) {
                // isPreload() is read when the callback runs rather than when loadAd ran, so a
                // change in between alters which branch is taken.
                boolean isBiddingMode = Layer.this.isPreload();
                Logger logger = Logger.INSTANCE;
                StringBuilder append = new StringBuilder().append(Layer.logPrefix(Layer.this, adInfo)).append(StringDecryptor.decrypt("")).append(isBiddingMode).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(isBiddingMode ? "" : "")).append(StringDecryptor.decrypt("")).append(adError);
                Logger.wDefault(logger, StringDecryptor.decrypt(""), append.append('.').toString(), null, 4, null);
                // In preload mode a failure reaches neither reportFail nor the LoadCallback, so
                // the caller gets no onFailure from this path.
                if (!isBiddingMode) {
                    // The SDK's numeric error code becomes a string and is paired with its
                    // message.
                    Layer.reportFail(Layer.this, adInfo, new ScopedPair(SplashResult.attemptCount, new StringPair(String.valueOf(adError.code), adError.message)));
                    callback.onFailure();
                }
            }

            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                boolean isBiddingMode = Layer.this.isPreload();
                // Only the first ad is used, even when the slot's ad count asks for more, and a
                // null result here is handled as no fill.
                GMNativeAd orNull = ListUtils.orNull(ListUtils.firstItem(list));
                if (orNull == null) {
                    Logger logger = Logger.INSTANCE;
                    StringBuilder append = new StringBuilder().append(Layer.logPrefix(Layer.this, adInfo)).append(StringDecryptor.decrypt("")).append(isBiddingMode).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(isBiddingMode ? "" : ""));
                    Logger.wDefault(logger, StringDecryptor.decrypt(""), append.append('.').toString(), null, 4, null);
                    if (!isBiddingMode) {
                        // Unlike the SDK error path, this failure carries no code or message, only
                        // null.
                        Layer.reportFail(Layer.this, adInfo, new ScopedPair(SplashResult.attemptCount, null));
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                // The network rit id and ecpm are read from the loaded ad, then logged and passed
                // to reportSuccess.
                String adNetworkRitId = EcpmUtils.getAdNetworkRitId(orNull);
                Double ecpm = EcpmUtils.getEcpm(orNull);
                Logger logger2 = Logger.INSTANCE;
                StringBuilder append2 = new StringBuilder().append(Layer.logPrefix(Layer.this, adInfo)).append(StringDecryptor.decrypt("")).append(adNetworkRitId).append(StringDecryptor.decrypt("")).append(ecpm).append(StringDecryptor.decrypt("")).append(isBiddingMode).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(isBiddingMode ? "" : ""));
                logger2.i(StringDecryptor.decrypt(""), append2.append('.').toString());
                GmNativeAdAdapter gmNativeAdAdapter = new GmNativeAdAdapter(orNull, adInfo);
                // In bidding mode the adapter goes to the bidding flow instead of the callback.
                if (isBiddingMode) {
                    Layer.this.handleSuccess(adInfo, gmNativeAdAdapter);
                    return;
                }
                // The success is reported to the superclass before the caller's onSuccess receives
                // the adapter.
                Layer.reportSuccess(Layer.this, adInfo, adNetworkRitId, ecpm, false);
                callback.onSuccess(gmNativeAdAdapter);
            }
        });
    }

    @Override
    public void release() {
        // The superclass cleanup runs first, and the null check covers release being called before
        // any loadAd.
        super.release();
        GMUnifiedNativeAd gMUnifiedNativeAd = this.nativeAd;
        if (gMUnifiedNativeAd != null) {
            gMUnifiedNativeAd.destroy();
        }
        // Clearing the field means a second release does not destroy the same ad again.
        this.nativeAd = null;
    }
}
