/*
 * Adapts the GroMore mediation SDK's interstitial ad to the host's custom-network contract. Each
 * loadAd builds a new GroMoreStaticInterstitialAd, stores it in a field and starts its load;
 * destroy is forwarded to whichever wrapper is stored. In the wrapper, onHulkAdLoad checks SDK
 * config and placement id, then loadInteractionAd builds a slot and loads a GMInterstitialAd on
 * the currently tracked activity, reporting through succeed or fail. show gates display through
 * AdStrategyVerifier and AdBlockManager, attaches a listener that maps SDK events to host
 * notifications, and shows on the tracked activity.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import ad.event.AdStatus;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import app.adblock.prefs.AdBlockManager;
import app.cache.tracking.report.ReportRecord;
import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class GroMoreInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {

    /**
     * Holds only the wrapper from the most recent loadAd; each call overwrites it.
     */
    public GroMoreStaticInterstitialAd mGroMoreStaticInterstitialAd;

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");

    @Override
    public void loadAd(Context context, AdStatus serverParameter, AdLoadListener requestListener) {
        // Every request gets a fresh wrapper, so listener, placement and loaded ad are never
        // shared between requests.
        mGroMoreStaticInterstitialAd = new GroMoreStaticInterstitialAd(context, serverParameter, requestListener);
        mGroMoreStaticInterstitialAd.load();
    }

    @Override
    public void destroy() {
        // Calling destroy before any loadAd is a no-op.
        if (mGroMoreStaticInterstitialAd != null) {
            mGroMoreStaticInterstitialAd.destroy();
        }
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
    public void init(Context context) {
        // Base initialisation runs first, then the GroMore SDK is initialised through the shared
        // helper.
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        // Returns true only when the named class can be loaded; any Throwable, including a missing
        // class, yields false.
        try {
            Class<?> aClass = Class.forName(StringDecryptor.decrypt(""));
            return aClass != null;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * The loaded ad lives in mInterstitialAd, which is set when loading starts and again in
     * onHulkAdSucceed, and is cleared by onHulkAdDestroy.
     */
    public static class GroMoreStaticInterstitialAd extends InterstitialAdBase<GMInterstitialAd> implements IGroMoreAdInfo {
        public GMInterstitialAd mInterstitialAd;

        public GroMoreStaticInterstitialAd(Context context, AdStatus serverParameter, AdLoadListener requestListener) {
            super(context, serverParameter, requestListener);
        }

        /**
         * 1.创建插屏广告请求参数AdSlot
         * 2.创建GMInterstitialAd
         * 3.GMInterstitialAd对象加载广告
         */
        private void loadInteractionAd(final String adCodeId) {

            // GMInterstitialAd needs an Activity, so without a live tracked activity the load
            // fails at once with NO_ACTIVITY.
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity != null && activity.get() != null) {
                mInterstitialAd = new GMInterstitialAd(activity.get(), adCodeId);

                // Baidu and GDT options come from GMAdOptionUtil defaults; the image size is
                // square at 600 by 600 and volume is half.
                GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(600, 600)//根据广告平台选择的尺寸，传入同比例尺寸
                        .setVolume(0.5f);
                GMAdSlotInterstitial adSlot1;
                AdBlockManager instance = AdBlockManager.getInstance(mContext);
                // The download type is 1 when the AdBlockManager flag is enabled, otherwise 0;
                // every other slot setting is the same in both branches.
                if (instance.isEnabled(StringDecryptor.decrypt(""))) {
                    adSlot1 = builder.setDownloadType(1).build();
                } else {
                    adSlot1 = builder.setDownloadType(0).build();
                }
                //加载插屏广告
                mInterstitialAd.loadAd(adSlot1, new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // Passes the same instance that was just loaded, so mInterstitialAd and
                        // the succeeded ad are one object.
                        succeed(mInterstitialAd);
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        // A null SDK error still fails, with the generic LOAD_FAIL pair and an
                        // empty detail string.
                        if (adError == null) {
                            fail(new TextPair(ErrorCode.LOAD_FAIL.code, ErrorCode.LOAD_FAIL.message), "");
                        } else {
                            TextPair parameter = new TextPair(ErrorCode.LOAD_FAIL.code, ErrorCode.LOAD_FAIL.message,
                                    new StringBuilder(StringDecryptor.decrypt(""))
                                            .append(adError.code).toString(), adError.message);
                            // The second argument joins sourceTypeTag with a string built from the
                            // SDK error code and message.
                            fail(parameter, StringUtils.join(
                                    sourceTypeTag,
                                    new StringBuilder(StringDecryptor.decrypt(""))
                                            .append(adError.code)
                                            .append(StringDecryptor.decrypt(""))
                                            .append(adError.message)
                                            .append(StringDecryptor.decrypt(""))
                                            .toString()));
                        }
                    }
                });
            } else {
                TextPair parameter = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(parameter, parameter.defaultMessage);
            }
        }

        @Override
        public boolean isExpired() {
            // Defers to the base check, which can use the 30-minute lifetime from getExpiredTime.
            return super.isExpired();
        }

        @Override
        public long getExpiredTime() {
            // 1,800,000 ms is 30 minutes.
            return 1800000L;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public boolean onHulkAdError(TextPair parameter) {
            // Returning false means this adapter does no special handling of the error.
            return false;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // Nulling the reference makes isAdLoaded return false and show do nothing after
            // destroy.
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return this.isDestroyed();
        }

        @Override
        public boolean isAdLoaded() {
            // Readiness is the SDK's isReady on the loaded ad; false before any load.
            return mInterstitialAd != null ? mInterstitialAd.isReady():false;
        }

        @Override
        public void onHulkAdLoad() {
            // When SDK config is not ready, init is started if it has not run, but this request
            // still fails with CONFIG_NOT_LOADED instead of waiting; a later request may succeed.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                TextPair parameter = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
                fail(parameter, parameter.defaultMessage);
                return;
            }
            // TextUtils.isEmpty treats both null and "" as missing, so neither reaches the SDK.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair parameter = new TextPair(ErrorCode.EMPTY_PLACEMENT.code, ErrorCode.EMPTY_PLACEMENT.message);
                fail(parameter, parameter.defaultMessage);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public void show() {
            // If the ad is missing or not ready, show returns without any notification.
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                // orNull can give null, which is passed unchanged to the verifier and the report
                // call.
                final String verifierValue = GroMoreInitHelper.getHulkSource(mInterstitialAd).orNull();
                // When the verifier intercepts, nothing is shown and no callback fires.
                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(verifierValue)) {
                    return;
                }
                final String key = StringDecryptor.decrypt("");
                // report returns whether this source is blocked; a blocked ad is silently not
                // shown.
                final boolean blocked = AdBlockManager.getInstance(AppInfo.getContext()).report(verifierValue, key);
                if (!blocked) {
                    WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                    if (activity != null && activity.get() != null) {
                        // notifyCallShowAd fires only once an activity is available, before the
                        // listener is attached and showAd runs.
                        notifyCallShowAd();
                        mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdClick() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onInterstitialShow() {
                                // Ad parameters are refreshed at display time, when show eCPM data
                                // can be read, before the displayed notification.
                                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticInterstitialAd.this);
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onInterstitialShowFail(AdError error) {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onInterstitialClosed() {
                                // Closing the interstitial is reported to the host as a dismissal.
                                notifyAdDismissed();
                            }
                        });
                        mInterstitialAd.showAd(activity.get());
                    }
                }
            }
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Null before a load or after destroy.
            return mInterstitialAd != null ? mInterstitialAd.getShowEcpm() : null;
        }

        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * The content ad is taken in onHulkAdSucceed, not here.
         */
        @Override
        public void setContentAd(GMInterstitialAd contentAd) {

        }

        @Override
        public InterstitialAdBase<GMInterstitialAd> onHulkAdSucceed(GMInterstitialAd contentAd) {
            // Returns this wrapper as the result so the host keeps using the same object.
            mInterstitialAd = contentAd;
            return this;
        }

        @Override
        public String getPlacementId() {
            // Gives the serving network's placement id from show eCPM info, not mPlacementId; null
            // when no ad or no eCPM info exists.
            if (mInterstitialAd != null) {
                GMAdEcpmInfo showEcpm = mInterstitialAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }
    }
}
