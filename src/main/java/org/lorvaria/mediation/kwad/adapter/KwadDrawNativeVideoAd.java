/*
 * Adapts draw-style native video ads from the KsAdSDK to the mediation framework's native ad
 * pipeline. Loading first waits for KwadInitializer through UrlStrategyManager; only once it
 * succeeds is a KwadStaticDrawVideoAd loader created, which asks the SDK for a single draw ad. A
 * loaded KsDrawAd is wrapped in KwadStaticNative, which reports show, click and impression events,
 * attaches the SDK's video view to the holder's container and forwards bidding data. Any SDK
 * error, empty result or exception during the request is turned into a TextPair error passed to
 * fail().
 */
package org.lorvaria.mediation.kwad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ad.crawl.AdvertiserCrawler;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.bidding.sort.BiddingResultCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.analytics.dispatch.UrlStrategyManager.InitCallback;
import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.display.hdr.device.StringDecryptor;

/**
 * Network entry point: typed on DimenUtils load parameters and a NativeAdBinder callback, and
 * holds only the most recent loader.
 */
public class KwadDrawNativeVideoAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public static final String TAG = StringDecryptor.decode("KR9VPkMqHVgxKRMLThsMFQNPMDsIDlw6LAU=");
    public static final boolean DEBUG = false;

    /**
     * Replaced on every successful initialization in loadAd, so it refers to the latest request
     * only.
     */
    public KwadStaticDrawVideoAd kwadStaticDrawVideoAd;

    @Override
    public boolean isSupport() {
        // Support is decided by whether a class, whose name is decoded at runtime, can be loaded;
        // any Throwable, including linkage errors, yields false.
        try {
            Class.forName(StringDecryptor.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Ch1d");
    }

    @Override
    public void init(Context context) {
        // Starts the shared initializer early so that a later loadAd can find it ready.
        super.init(context);
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context, DimenUtils dimenUtils, final NativeAdBinder listener) {
        // The loader is created inside the success callback, so nothing is requested from the SDK
        // until initialization finishes.
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticDrawVideoAd = new KwadStaticDrawVideoAd(context, dimenUtils, listener, getSourceParseTag());
                kwadStaticDrawVideoAd.load();
            }
            @Override
            public void onFailure() {
                // On initialization failure the binder gets LOAD_FAILED with no ad object.
                listener.bind(new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message), null);
            }
        });

    }

    @Override
    public void destroy() {
    }

    /**
     * Wraps one KsDrawAd, which may be null, and connects its callbacks and view to the
     * framework's notify methods.
     */
    public static class KwadStaticNative extends BaseNativeAd<KsDrawAd> {

        public final KwadAdBidding bidding;
        public Context mContext;
        public KsDrawAd ksDrawAd;

        public KwadStaticNative(Context context, NativeAdLoader baseAdParameter, @Nullable KsDrawAd ksDrawAd) {
            super(context, baseAdParameter, ksDrawAd);
            // The supplier reads the ksDrawAd field when it is invoked, not the constructor
            // argument, so it sees the value assigned two lines below.
            this.bidding = KwadAdBidding.ofKsDrawAd(() -> Optional.fromNullable(this.ksDrawAd));
            this.mContext = context;
            this.ksDrawAd = ksDrawAd;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Each call builds a new crawler over a supplier of the current ad field.
            return new AdvertiserCrawlers.KsDrawAdCrawler(() -> Optional.fromNullable(ksDrawAd));
        }

        @Override
        public void setContentNative(@Nullable KsDrawAd ad) {
            // The ad argument is not used; the builder marks this wrapper as a non-express native
            // ad.
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.setExpressAd(false);
            builder.setNative(true);
            builder.build();

        }

        @Override
        public void onDestroy() {
            ksDrawAd.setAdInteractionListener(null);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onPrepare(NativeAdHolder baseNativeHolder, @Nullable List<View> clickViewList) {
            // The show notice is sent before the null check, so it fires even when there is no ad
            // to display.
            notifyCallShowAd();
            if (ksDrawAd == null) {
                return;
            }
            // Click and impression events from the SDK map to notifyAdClicked and
            // notifyAdImpressed; the video playback events are left without action.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }

                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError() {
                }
            });
            // 将返回的视频view添加到广告view中
            View videoView = ksDrawAd.getDrawView(mContext);
            // An Android view can have only one parent, so it is detached from any earlier parent
            // before being added; otherwise addView would throw IllegalStateException.
            if (videoView != null) {
                if ((videoView).getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeAllViews();
                }
                // Clearing the container first leaves the video view as its only child; with no
                // container the view is not shown.
                if (baseNativeHolder.container != null) {
                    baseNativeHolder.container.removeAllViews();
                    baseNativeHolder.container.addView(videoView);
                }
            }
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

    }

    /**
     * Loader that issues the SDK request and converts the result through the framework's succeed
     * and fail calls; sourceTypeTag is used as the format argument for failure messages.
     */
    public static class KwadStaticDrawVideoAd extends NativeAdLoader<KsDrawAd> {
        @Nullable
        public final String sourceTypeTag;

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            // Returning false leaves error handling to the base loader.
            return false;
        }

        public KwadStaticDrawVideoAd(Context context, DimenUtils dimenUtils, NativeAdBinder layer, @Nullable String sourceTypeTag) {
            super(context, dimenUtils, layer);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_STYLE;
        }

        @Override
        public BaseNativeAd<KsDrawAd> onHulkAdSucceed(KsDrawAd unifiedNativeAd) {
            // Each successful load yields a new wrapper bound to this loader as its parameter
            // source.
            return new KwadStaticNative(mContext, this, unifiedNativeAd);
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // adNum(1) requests one ad; if converting placementId to a Long throws, the catch
                // below reports LOAD_FAILED instead.
                KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The SDK's numeric code and text are mapped to a TextPair, and the raw
                        // code and message are also embedded between decoded delimiters in the
                        // detail string.
                        TextPair textPair = Converts.convertErrorCode(i, s);
                        fail(textPair, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecryptor.decode("SQ==")).append(i).append(StringDecryptor.decode("TQ==")).append(s).append(StringDecryptor.decode("SA==")).toString()));
                    }

                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        // A null or empty list counts as no fill; when several ads arrive, only
                        // the first is used.
                        if (list != null && list.size() > 0) {
                            KsDrawAd adLoad = list.get(0);
                            // The ad's eCPM is stored on the load base before succeed is called,
                            // and only when that base exists.
                            if (mLoadAdBase != null) {
                                mLoadAdBase.ecpm = adLoad.getECPM();
                            }
                            succeed(adLoad);
                        } else {
                            // No fill is reported with the NO_AD code and message, in the same
                            // detail format as SDK errors.
                            TextPair text = new TextPair(ErrorCode.NO_AD.code, ErrorCode.NO_AD.message);
                            fail(text, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecryptor.decode("SQ==")).append(text.code).append(StringDecryptor.decode("TQ==")).append(text.message).append(StringDecryptor.decode("SA==")).toString()));
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while building the scene or starting the request becomes
                // LOAD_FAILED.
                TextPair text = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
                fail(text, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecryptor.decode("SQ==")).append(text.code).append(StringDecryptor.decode("TQ==")).append(text.message).append(StringDecryptor.decode("SA==")).toString()));
            }
        }
    }
}
