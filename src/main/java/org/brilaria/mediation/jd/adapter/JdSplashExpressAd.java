/*
 * Adapts a third-party splash ad SDK (JadSplash) to the mediation framework's custom-network and
 * splash-ad base classes. The outer class initializes the SDK through JDInitHelper and reports
 * support by probing for an SDK class. Each loadAd call builds a new inner ad and loads it. The
 * inner ad checks the SDK init status and the placement id, then needs a live activity before it
 * builds full-screen placement parameters. SDK listener callbacks are mapped onto the base class's
 * succeed, fail and notify methods, and the rendered view is kept for show.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.ads.core.ViewUtils;
import app.ads.core.ErrorCode;
import ads.mediation.core.ad.splash.EventTracker;
import ads.mediation.core.ad.splash.SplashAd;
import splash.ad.base.BaseAdView;
import app.display.hdr.device.StringDecryptor;
import app.ads.core.ActivityTracker;
import app.ads.core.TextPair;
import ad.crawl.AdvertiserCrawler;

/**
 * 京东开屏
 */
@SuppressLint("LongLogTag")
public class JdSplashExpressAd extends BaseCustomNetWork<BaseAdView, EventTracker> {

    public static final String TAG = StringDecryptor.decode("KR9VPkMrDmolAQAZURQJ");
    public static final boolean DEBUG = false;
    /**
     * Holds only the ad from the most recent loadAd, because each call replaces it, so destroy
     * reaches that ad alone.
     */
    public JdSplashExpressAd.JDStaticSplashAd jdStaticSplashAd;


    @Override
    public void init(Context context) {
        super.init(context);
        JDInitHelper.init(context);
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Cw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Cw5K");
    }

    @Override
    public void destroy() {
        if (jdStaticSplashAd != null) {
            jdStaticSplashAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName throws when the SDK class is absent, and catching Throwable turns
            // linkage errors into false too; once the call returns, clazz is never null, so the
            // result is true.
            Class<?> clazz = Class.forName(StringDecryptor.decode("AgVUewcFRFgxQxIOUnsEDBoXJh0NC0o9QysLXQYdDQtKPQ=="));
            return clazz != null;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, BaseAdView extrasLoader, EventTracker tracker) {

        jdStaticSplashAd = new JdSplashExpressAd.JDStaticSplashAd(context, extrasLoader, tracker);
        jdStaticSplashAd.load();

    }

    /**
     * 京东静态开屏广告加载
     */
    public static class JDStaticSplashAd extends SplashAd<View> {

        /**
         * Set only in onAdRenderSuccess, so show attaches nothing until the SDK has rendered a
         * view.
         */
        public View adView;
        /**
         * Becomes true on render success, not on load success, so isAdLoaded agrees with adView
         * being available.
         */
        public boolean isAdLoad;
        public JadSplash jadSplash;

        public JDStaticSplashAd(Context context,
                         BaseAdView imageLoads, EventTracker tracker) {
            super(context, imageLoads, tracker);

        }

        private void loadSplashAd(String placementId) {
            WeakReference<Activity> activityRef = ActivityTracker.getInstance()
                    .getActivity();
            // A null reference and a reference whose activity has been collected both end the
            // attempt with NO_ACTIVITY before any SDK object is created.
            if (activityRef == null || activityRef.get() == null) {
                TextPair error = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(error, error.message);
                return;
            }

            // The size is the full screen width and height from ViewUtils, and the tolerate time,
            // skip time and click area type are fixed values passed unchanged on every load.
            JadPlacementParams jadPlacementParam = new JadPlacementParams.Builder()
                    .setPlacementId(placementId)// 参数1：应用申请的广告位id
                    .setSize(ViewUtils.getScreenWidth(mContext), ViewUtils.getScreenHeight(mContext))
                    .setTolerateTime(3.5f)
                    .setSkipTime(5)
                    .setSplashAdClickAreaType(3)
                    .build();

            // Assigned to the field before loadAd runs, so the listener callbacks and the
            // advertiser crawler read this instance through jadSplash.
            jadSplash = new JadSplash(
                    mContext,
                    jadPlacementParam,
                    new JadListener() {
                        // A successful load alone reports nothing to the mediation layer; success
                        // is signalled only after rendering.
                        @Override
                        public void onAdLoadSuccess() {
                            if (jadSplash.getJadExtra() != null) {
                                jadSplash.getJadExtra().getPrice();
                            }
                        }

                        @Override
                        public void onAdLoadFailed(int code, String message) {
                            // The detail string combines sourceTypeTag with the SDK's code and
                            // message, joined by decoded separators, while the error pair carries
                            // the framework's AD_LOAD_FAILED code.
                            fail(new TextPair(ErrorCode.AD_LOAD_FAILED.code, ErrorCode.AD_LOAD_FAILED.message), StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + code + StringDecryptor.decode("TQ==") + message + StringDecryptor.decode("SA==")));

                        }

                        @Override
                        public void onAdRenderSuccess(View adSplash) {
                            isAdLoad = true;
                            adView = adSplash;
                            succeed(adView);
                        }

                        @Override
                        public void onAdRenderFailed(int code, String message) {
                            fail(new TextPair(ErrorCode.AD_RENDER_FAILED.code, ErrorCode.AD_RENDER_FAILED.message), StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + code + StringDecryptor.decode("TQ==") + message + StringDecryptor.decode("SA==")));
                        }

                        @Override
                        public void onAdExposure() {

                            // SDK exposure, click and dismissal map one-to-one onto
                            // notifyAdDisplayed, notifyAdClicked and notifyAdSkip, whatever caused
                            // the dismissal.
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            notifyAdSkip();
                        }
                    }
            );

            jadSplash.loadAd();


        }


        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public SplashAd<View> onHulkAdSucceed(View view) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {

            // An uninitialized SDK triggers a new init for later attempts, but this attempt still
            // fails with SDK_INIT_FAILED instead of waiting.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                TextPair error = new TextPair(ErrorCode.SDK_INIT_FAILED.code, ErrorCode.SDK_INIT_FAILED.message);
                fail(error, error.message);
                return;
            }

            // TextUtils.isEmpty treats both null and "" as a missing placement.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.EMPTY_PLACEMENT.code, ErrorCode.EMPTY_PLACEMENT.message);
                fail(error, error.message);
                return;
            }
            loadSplashAd(mPlacementId);
        }


        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public void setContentAd(View content) {

        }

        @Override
        public void show(ViewGroup container) {
            if (adView != null) {
                // Detaching first keeps addView from throwing IllegalStateException when the view
                // already has a parent, for example on a second show.
                ViewUtils.removeFromParent(adView);
                container.addView(adView);
            }
        }

        @Override
        public boolean isAllowAddCache() {
            // These ads are never cached, and they expire 1800000 ms (30 minutes) after whatever
            // start point the base isExpired uses.
            return false;
        }

        @Override
        public long getExpiredTime() {
            return 1800000;
        }

        @Override
        public void onHulkAdDestroy() {
            // Clearing the field after destroy makes repeated calls do nothing and lets the
            // crawler see an absent value.
            if (jadSplash != null) {
                jadSplash.destroy();
                jadSplash = null;
            }
        }


        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // The supplier is evaluated each time it is called, so the crawler reads the current
            // jadSplash, which is absent before loading and after destroy.
            return new AdvertiserCrawlers.JDSplashAdCrawler(() -> {
                return Optional.fromNullable(jadSplash);
            });
        }
    }

}
