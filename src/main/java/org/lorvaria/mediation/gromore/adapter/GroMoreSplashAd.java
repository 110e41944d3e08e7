/*
 * Adapts a GroMore-style splash ad (GMSplashAd) to the mediation core's custom-network and
 * SplashAd types. loadAd creates a GroMoreStaticSplashAd and calls its load(). The inner class's
 * overridden onHulkAdLoad checks the SDK config, then loadSplashAd requests the ad for the current
 * activity and reports through succeed or fail. show later moves the shared mAdContainer into the
 * caller's container. Once that container is attached to a window, it hooks up the SDK listener
 * and calls showAd. The fields mAdContainer, mTTSplashAd, isAdLoad and parentAdContainer carry
 * state between load, show and destroy.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.ads.core.ErrorCode;
import app.ads.core.ActivityTracker;
import app.ads.core.TextPair;
import app.adblock.prefs.AdBlockManager;
import ads.mediation.core.ad.splash.EventTracker;
import ads.mediation.core.ad.splash.SplashAd;
import app.channel.AppInfo;
import splash.ad.base.BaseAdView;
import app.cache.tracking.report.ReportRecord;
import util.text.core.strings.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreSplashAd extends BaseCustomNetWork<BaseAdView, EventTracker> {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    /**
     * Set by each loadAd call, which replaces the previous instance; destroy forwards to it and
     * does nothing while it is null.
     */
    public GroMoreStaticSplashAd mGroMoreStaticSplashAd;

    @Override
    public void destroy() {
        if (mGroMoreStaticSplashAd != null) {
            mGroMoreStaticSplashAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    /**
     * Calls super first, then starts the SDK's own initialisation through GroMoreInitHelper, so
     * setup begins when the adapter is initialised rather than at the first load.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    /**
     * Probes for a class by name; any Throwable, including a missing-class error, yields false, so
     * a missing SDK marks the adapter unsupported instead of crashing.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecoder.decode(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, BaseAdView adWorker, EventTracker MaskParams) {
        mGroMoreStaticSplashAd = new GroMoreStaticSplashAd(context, adWorker, MaskParams);
        mGroMoreStaticSplashAd.load();
    }

    /**
     * Holds one splash request and its display state; the SDK ad object and the container view
     * belong to this instance until onHulkAdDestroy releases them.
     */
    public static class GroMoreStaticSplashAd extends SplashAd<GMSplashAd> implements IGroMoreAdInfo {

        /**
         * Wrapper view created per load; it sits in the activity's decor view while loading and is
         * re-parented into the caller's container by show.
         */
        public FrameLayout          mAdContainer;
        public GMSplashAd mTTSplashAd;
        /**
         * Set only by a successful load; show returns early while it is false.
         */
        public boolean   isAdLoad;
        /**
         * Remembered by show so onHulkAdDestroy can detach mAdContainer from it; it stays null if
         * show never got past its guards.
         */
        public ViewGroup parentAdContainer;

        public GroMoreStaticSplashAd(Context context, BaseAdView adWorker, EventTracker MaskParams) {
            super(context, adWorker, MaskParams);
        }

        @Override
        public void onHulkAdLoad() {
            boolean configSuccess = GMMediationAdSdk.configLoadSuccess();
            // When the SDK config is not ready, init is started only if it has not run yet, so a
            // later request can succeed; this request still fails at once with CONFIG_NOT_LOADED.
            if (!configSuccess) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                ErrorCode code = ErrorCode.CONFIG_NOT_LOADED;
                TextPair MaskParams = new TextPair(code.code, code.message);
                fail(MaskParams, MaskParams.code);
                return;
            }
            loadSplashAd(mPlacementId);
        }

        /**
         * Needs a live current activity: the ad is built against it and sized to its full screen
         * width and height, with a 3000 ms load timeout.
         */
        private void loadSplashAd(String adId) {
            mAdContainer = new FrameLayout(mContext);
            WeakReference<Activity> refActivity = ActivityTracker.current().getActivity();
            // Both the weak reference and its referent are checked, because the activity may
            // already have been collected.
            if (refActivity != null && refActivity.get() != null) {
                ViewGroup splashRoot = (ViewGroup) refActivity.get().getWindow().getDecorView();
                splashRoot.addView(mAdContainer);
                mTTSplashAd = new GMSplashAd(refActivity.get(), adId);
                GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder();
                builder.setImageAdSize(UIUtils.getScreenWidth(refActivity.get()),
                        UIUtils.getScreenHeight(refActivity.get()))
                        .setSplashPreLoad(true)
                        .setMuted(false)
                        .setVolume(1.0f)
                        .setTimeOut(3000)
                        .setSplashButtonType(1);
                // Download type is 1 when AdBlockManager reports the parameter's downloadEnabled
                // flag as enabled, otherwise 0.
                boolean downloadEnabled = AdBlockManager.getInstance(mContext).isEnabled(mBaseAdParameter.downloadEnabled);
                if (downloadEnabled) {
                    builder.setDownloadType(1);
                } else {
                    builder.setDownloadType(0);
                }
                GMAdSlotSplash preAdSlot = builder.build();
                mTTSplashAd.loadAd(preAdSlot, null, new GMSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadSuccess() {
                        // Flag first, so show will accept the ad once succeed has run.
                        isAdLoad = true;

                        // Takes the container back out of the decor view; show later adds it to
                        // the caller's container, and a view can have only one parent.
                        if (mAdContainer != null && mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup)mAdContainer.getParent()).removeView(mAdContainer);
                        }
                        succeed(mTTSplashAd);
                    }

                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        // A null error still fails the request, as LOAD_FAIL with an empty detail
                        // string.
                        if (adError == null) {
                            ErrorCode errorCode = ErrorCode.LOAD_FAIL;
                            fail(new TextPair(errorCode.code, errorCode.message), "");
                            return;
                        }
                        String eMsg = ErrorCode.LOAD_FAIL.message;
                        // Keeps the generic LOAD_FAIL code and message and adds the SDK's own
                        // error code and message as two extra fields.
                        TextPair MaskParams = new TextPair(ErrorCode.LOAD_FAIL.code, eMsg, StringDecoder.decode("") + adError.code, adError.message);
                        fail(MaskParams, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        // The SDK's load timeout becomes a TIMEOUT failure; its detail text is
                        // built the same way as for a load error.
                        ErrorCode nErrorCode = ErrorCode.TIMEOUT;
                        TextPair MaskParams = new TextPair(nErrorCode.code, nErrorCode.message);
                        fail(MaskParams, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + MaskParams.code + StringDecoder.decode("") + MaskParams.message + StringDecoder.decode("")));
                    }
                });

            } else {
                // Without a live activity no SDK request is made, and the load fails with
                // NO_ACTIVITY.
                ErrorCode code = ErrorCode.NO_ACTIVITY;
                TextPair MaskParams = new TextPair(code.code, code.message);
                fail(MaskParams, MaskParams.code);
            }
        }

        @Override
        public SplashAd<GMSplashAd> onHulkAdSucceed(GMSplashAd tmpAdEntity) {
            return this;
        }

        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            try {
                if (parentAdContainer != null && mAdContainer != null) {
                    parentAdContainer.removeView(mAdContainer);
                    parentAdContainer = null;
                }

                if (mTTSplashAd != null) {
                    mTTSplashAd.destroy();
                    mTTSplashAd = null;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // 1800000 ms is 30 minutes; isExpired defers to the base class.
            return 1800000L;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public boolean isAllowAddCache() {
            return false;
        }

        @Override
        public void setContentAd(GMSplashAd mTTSplashAd) {
            //Empty Function
        }

        @Override
        public void show(ViewGroup adContainer) {

            // The source may resolve to null; that value goes to both checks as is.
            String hulkAdSource = GroMoreInitHelper.getHulkSource(mTTSplashAd).orNull();

            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkAdSource)) {
                return;
            }

            if (AdBlockManager.getInstance(AppInfo.getContext()).report(hulkAdSource, StringDecoder.decode(""))) {
                return;
            }

            if (adContainer == null) {
                return;
            }
            if (mAdContainer == null) {
                return;
            }

            if (!isAdLoad) {
                return;
            }
            // Reported before any view work, so the call is recorded even if the SDK never shows
            // the ad.
            notifyCallShowAd();
            parentAdContainer = adContainer;

            // Clears the caller's container so the wrapper becomes its only child.
            adContainer.removeAllViews();


            // Registered before the wrapper is added below, so the attach event from that add is
            // not missed; the SDK listener is set and showAd runs only once the view is on a
            // window.
            mAdContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mTTSplashAd != null) {
                        mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
                            @Override
                            public void onAdShow() {
                                // Updates the ad parameters from this ad's eCPM info before the
                                // display is reported.
                                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticSplashAd.this);
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onAdShowFail(AdError adError) {
                            }

                            @Override
                            public void onAdClicked() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdDismiss() {
                                // Dismissal of the splash is reported as the ad's time being over.
                                notifyAdTimeOver();
                            }

                            @Override
                            public void onAdSkip() {
                                notifyAdSkip();
                            }
                        });
                        mTTSplashAd.showAd(adContainer);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });

            // Detaches the wrapper from any current parent, such as the decor view, because
            // addView needs a view without a parent.
            if (mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup)mAdContainer.getParent()).removeView(mAdContainer);
            }

            // -1, -1: MATCH_PARENT width and height
            adContainer.addView(mAdContainer, -1, -1);

        }


        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mTTSplashAd != null) {
                return mTTSplashAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public String getPlacementId() {
            if (mTTSplashAd != null) {
                GMAdEcpmInfo showEcpm = mTTSplashAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }
    }
}
