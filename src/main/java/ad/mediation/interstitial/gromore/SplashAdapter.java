/*
 * Loads a full-screen splash ad through GMSplashAd and hands it to a LoadCallback, wrapped as a
 * SplashResult. loadAd sizes the slot to the screen, keeps the new ad in the attemptCount field
 * and registers an anonymous load callback that logs each outcome. For non-preload requests the
 * callback reports success or failure through the BaseLoader hooks and then the caller's callback.
 * Preload successes go to handleSuccess, and preload failures stop after logging. The static
 * accessors let the inner callback reach the adapter's own members, and release destroys and
 * clears the stored ad.
 */
package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.StringPair;
import ad.mediation.interstitial.core.loader.BaseLoader;
import ad.log.Cancellable;
import ad.log.Logger;
import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

/**
 * Splash adapter for GroMore.
 * Loads a GMSplashAd and delivers it as an AdPresenter<AdLoadRequest>.
 */
public final class SplashAdapter extends BaseLoader<AdLoadRequest, AdPresenter<AdLoadRequest>> {
    /**
     * Holds the splash ad from the latest loadAd call so release can destroy it; it is null before
     * the first load and after release.
     */
    public GMSplashAd attemptCount;

    /** Accessor used by the load callback to report a successful load. */
    public static final void startLoad(SplashAdapter adapter, AdLoadRequest request, String adNetworkRitId, Double ecpm, boolean preload) {
        // Forwards to onAdLoaded; the load callback calls it only on a non-preload success, always
        // passing preload as false.
        adapter.onAdLoaded(request, adNetworkRitId, ecpm, preload);
    }

    /** Accessor used by the load callback to build the log prefix. */
    public static final String getLogTag(SplashAdapter adapter, AdLoadRequest request) {
        // Delegates to buildLogTag; every log message in the load callback begins with this
        // prefix.
        return adapter.buildLogTag(request);
    }

    /** Accessor used by the load callback to report a failed load. */
    public static final void reportResult(SplashAdapter adapter, AdLoadRequest request, ScopedPair result) {
        // Forwards to onAdFailed; called only when a non-preload load fails.
        adapter.onAdFailed(request, result);
    }

    /**
     * Throws on a null callback through the Kotlin non-null check, otherwise returns the
     * Cancellable that EcpmUtils.wrap builds around it.
     */
    @Override
    public Cancellable faceFusionResultLive(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        return EcpmUtils.wrap(callback);
    }

    @Override
    public void loadAd(Activity activity, final AdLoadRequest request, final LoadCallback<AdPresenter<AdLoadRequest>> callback) {
        // These checks throw before any SDK object is created if any argument is null.
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));

        // Each call creates a fresh GMSplashAd from the request's code id and overwrites the field
        // with it.
        GMSplashAd ad = new GMSplashAd(activity, request.getCodeId());
        this.attemptCount = ad;

        // Requests an image sized to the full screen width and height from UIUtils, muted at zero
        // volume, with a 15000 ms timeout and splash preload enabled.
        GMAdSlotSplash gMAdSlotSplashBuild = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setSplashPreLoad(true)
                .setMuted(true)
                .setVolume(0.0f)
                .setTimeOut(15000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setSplashShakeButton(true)
                .build();

        BaseNetworkAdapter networkAdapter = request.getAdapter();
        // A request with no network adapter passes null request info to the SDK instead of failing
        // here.
        ad.loadAd(gMAdSlotSplashBuild, networkAdapter == null ? null : networkAdapter.createRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                // A timeout only writes a warning with the preload flag; neither onAdFailed nor
                // the caller's callback runs on this path.
                boolean isPreloadRequest = SplashAdapter.this.isPreload();
                Logger logger = Logger.INSTANCE;
                String message = SplashAdapter.getLogTag(SplashAdapter.this, request) + StringDecryptor.decrypt("") + isPreloadRequest + StringDecryptor.decrypt("");
                Logger.wDefault(logger, StringDecryptor.decrypt(""), message, null, 4, null);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                boolean isPreloadRequest = SplashAdapter.this.isPreload();
                Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), new StringBuilder()
                        .append(SplashAdapter.getLogTag(SplashAdapter.this, request))
                        .append(StringDecryptor.decrypt(""))
                        .append(isPreloadRequest)
                        .append(StringDecryptor.decrypt(""))
                        .append(StringDecryptor.decrypt(isPreloadRequest ? "" : ""))
                        .append(StringDecryptor.decrypt(""))
                        .append(adError)
                        .append('.')
                        .toString(), null, 4, null);
                // Preload failures end after logging, so onAdFailed and callback.onFailure run
                // only for normal requests.
                if (isPreloadRequest) {
                    return;
                }
                // The numeric SDK error code is turned into a string, so code 20001 becomes
                // "20001", and paired with the SDK's message.
                SplashAdapter.reportResult(SplashAdapter.this, request, new ScopedPair(app.ads.loader.core.SplashResult.attemptCount, new StringPair(String.valueOf(adError.code), adError.message)));
                callback.onFailure();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                boolean isPreloadRequest = SplashAdapter.this.isPreload();
                // The network id and eCPM are read from the loaded ad once, then reused for both
                // the log line and onAdLoaded.
                String adNetworkRitId = EcpmUtils.getAdNetworkRitId(ad);
                Double ecpm = EcpmUtils.getEcpm(ad);

                Logger logger = Logger.INSTANCE;
                String strDecrypt = StringDecryptor.decrypt("");
                StringBuilder sb = new StringBuilder();
                sb.append(SplashAdapter.getLogTag(SplashAdapter.this, request));
                sb.append(StringDecryptor.decrypt(""));
                sb.append((Object) adNetworkRitId);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(ecpm);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(isPreloadRequest);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(StringDecryptor.decrypt(isPreloadRequest ? "" : ""));
                sb.append('.');
                logger.i(strDecrypt, sb.toString());

                // A preload result goes only to handleSuccess, while a normal load first records
                // itself through onAdLoaded and then reaches callback.onSuccess.
                SplashResult splashResult = new SplashResult(ad, request);
                if (isPreloadRequest) {
                    SplashAdapter.this.handleSuccess(request, splashResult);
                } else {
                    SplashAdapter.startLoad(SplashAdapter.this, request, adNetworkRitId, ecpm, false);
                    callback.onSuccess(splashResult);
                }
            }
        });
    }

    @Override
    public void release() {
        // Base cleanup runs first, then the ad is destroyed and the field cleared, so a repeated
        // release finds null and skips destroy.
        super.release();
        GMSplashAd gMSplashAd = this.attemptCount;
        if (gMSplashAd != null) {
            gMSplashAd.destroy();
        }
        this.attemptCount = null;
    }

    /**
     * Both the network name and the SDK version are produced by StringDecryptor on each call
     * rather than kept in fields.
     */
    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSdkVersion() {
        return StringDecryptor.decrypt("");
    }
}
