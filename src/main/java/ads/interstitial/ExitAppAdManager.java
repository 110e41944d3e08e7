/*
 * Decides whether an exit interstitial may be shown for one placement, warms its cache through
 * InterstitialAdCache and later hands back the cached ad, logging analytics events along the way.
 * The placement, unit id and position id are static fields shared by every caller. preload records
 * the placement and resets both ids when it changes, and getAd reuses whatever placement the last
 * preload stored, returning null if preload never ran. Both paths gate on isEnabled, resolve the
 * unit id from AdPlacementRules and the position id from AdSdkManager only while each is empty,
 * and stop unless both resolve.
 */
package ads.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import ads.config.MediationAdView;
import ads.consent.bridge.EventTracker;
import app.ads.util.AdSdkManager;
import app.ad.flow.nativead.CacheManager;

/**
 * 功能退出插屏广告的预加载与获取
 */
public final class ExitAppAdManager {
    public static final String TAG = "ExitAppAdHelper";

    /**
     * Shared instance; the id fields are static, so every instance would see the same state
     * anyway.
     */
    public static final ExitAppAdManager INSTANCE = new ExitAppAdManager();
    /**
     * Kept between calls; null until resolved, and reset to null by preload when the placement
     * changes.
     */
    public static String unitAdId;
    public static String positionId;
    /**
     * Placement from the latest preload call; getAd reads it and returns null while it is still
     * null.
     */
    public static Integer placementId;
    /**
     * Constant false, so every log guarded by it is skipped; only the null-ad message in
     * isAdAvailable always logs.
     */
    public static final boolean DEBUG = false;

    /**
     * An ad is usable only if it is non-null and not expired, not displayed and not destroyed; the
     * checks run in that order and the first hit returns false.
     */
    public final boolean isAdAvailable(MediationAdView interstitialWrapperAd) {
        if (interstitialWrapperAd == null) {
            Log.d(TAG, "#interstitialWrapperAd is null");
            return false;
        } else {
            if (interstitialWrapperAd.isExpired()) {
                if (DEBUG)
                    Log.d(TAG, "interstitialWrapperAd.isExpired");
                return false;
            }

            if (interstitialWrapperAd.isDisplayed()) {
                if (DEBUG)
                    Log.d(TAG, "interstitialWrapperAd.isImpressed");
                return false;
            } else {
                if (interstitialWrapperAd.isDestroyed()) {
                    if (DEBUG)
                        Log.d(TAG, "interstitialWrapperAd.isDestroyed");
                    return false;
                }

                return true;
            }
        }
    }

    public final void preload(Context context, int placementId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Integer boxedPlacementId = placementId;
        // A first call (stored value null) or a different placement clears both ids so they are
        // looked up again for the new placement; repeating the same placement keeps them.
        if (!boxedPlacementId.equals(this.placementId)) {
            this.unitAdId = null;
            this.positionId = null;
        }
        this.placementId = boxedPlacementId;
        if (boxedPlacementId != null) {
            boxedPlacementId.intValue();
            // A VIP user or a placement switched off in config stops here, but the placement has
            // already been stored for getAd.
            if (isEnabled(placementId)) {
                if (DEBUG)
                    Log.d(TAG, "预请求广告");
                // Unit and position ids are looked up only while they are empty. They are cleared
                // above whenever a different placement is passed.
                if (TextUtils.isEmpty(this.unitAdId))
                    this.unitAdId = AdPlacementRules.getAdUnitId(placementId);

                // The position id is looked up from the unit id, so it has to be resolved after
                // it.
                if (TextUtils.isEmpty(this.positionId)) {
                    AdSdkManager appConfig = AdSdkManager.getInstance();
                    this.positionId = appConfig.getAdUnit(this.unitAdId);
                }

                // The cache preload and the ad_pre_load event happen only when both ids are
                // non-empty; otherwise nothing is requested.
                if (!TextUtils.isEmpty(this.unitAdId) && !TextUtils.isEmpty(this.positionId)) {
                    InterstitialAdCache.preloadAd(context, placementId);
                    EventTracker.trackEvent(
                            "operation_inter_ad",
                            (String) null,
                            "ad_pre_load",
                            this.unitAdId,
                            this.positionId,
                            (String) null,
                            "inter",
                            (String) null,
                            (String) null,
                            (String) null,
                            (String) null,
                            (String) null,
                            (String) null,
                            (String) null,
                            (String) null,
                            31744,
                            (Object) null);
                } else {
                    if (DEBUG)
                        Log.d(TAG, "mUnitAdId == null || mPositionId == null");
                }
            }
        }
    }

    /**
     * May return null until an id has been resolved.
     */
    public final String getUnitAdId() {
        return this.unitAdId;
    }

    public final String getPositionId() {
        return this.positionId;
    }

    /**
     * Returns null when no placement was preloaded, the placement is disabled or an id can't be
     * resolved; otherwise returns whatever the cache holds for the position id, whether or not
     * isAdAvailable accepts it.
     */
    public final MediationAdView getAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.placementId == null) {
            return null;
        } else {
            this.placementId.intValue();
            if (!this.isEnabled(this.placementId)) {
                if (DEBUG)
                    Log.i(TAG, Intrinsics.stringPlus("功能退出插屏 广告不可展示： ", this.placementId));
                return null;
            }

            // Same lazy lookup as in preload, which matters when the ids were never resolved
            // during preload because the placement was disabled then.
            if (TextUtils.isEmpty(this.unitAdId))
                this.unitAdId = AdPlacementRules.getAdUnitId(this.placementId);

            if (TextUtils.isEmpty(this.positionId)) {
                AdSdkManager appConfig = AdSdkManager.getInstance();
                this.positionId = appConfig.getAdUnit(this.unitAdId);
            }

            if (!TextUtils.isEmpty(this.unitAdId) && !TextUtils.isEmpty(this.positionId)) {
                MediationAdView ad = InterstitialAdCache.getCachedAd(this.positionId);
                // 200 when the cached ad passes isAdAvailable and -1 when it is missing or
                // unusable; for example, an expired ad reports -1 but is still returned.
                int code = isAdAvailable(ad) ? 200 : -1;
                EventTracker.trackEvent(
                        "operation_inter_ad",
                        (String) null,
                        "ad_request",
                        this.unitAdId,
                        this.positionId,
                        (String) null,
                        "inter",
                        (String) null,
                        String.valueOf(code),
                        ad == null ? (String) null : ad.getSourceTag(),
                        (String) null,
                        (String) null,
                        (String) null,
                        (String) null,
                        (String) null,
                        31744,
                        (Object) null);
                // Repeats the same code and source tag under the ad_fill_code name, so each call
                // records both a request and a fill event.
                EventTracker.trackEvent(
                        "operation_inter_ad",
                        (String) null,
                        "ad_fill_code",
                        this.unitAdId,
                        this.positionId,
                        (String) null,
                        "inter",
                        (String) null,
                        String.valueOf(code),
                        ad != null ? ad.getSourceTag() : null,
                        (String) null,
                        (String) null,
                        (String) null,
                        (String) null,
                        (String) null,
                        31744,
                        (Object) null);
                return ad;
            } else {
                if (DEBUG)
                    Log.d(TAG, "mUnitAdId == null || mPositionId == null");
                return null;
            }
        }
    }

    /**
     * VIP status is checked first and overrides the remote placement switch; otherwise
     * PickCloudAdConfig.isPlacementEnabled decides.
     */
    public final boolean isEnabled(int placementId) {
        PickCloudAdConfig adConfig = PickCloudAdConfig.getInstance();
        if (CacheManager.getInstanceSync().isVip()) {
            if (DEBUG)
                Log.d(TAG, "checkExitAdShowEnable vip/达人免广告");
            return false;
        } else {
            if (!adConfig.isPlacementEnabled(placementId)) {
                if (DEBUG)
                    Log.i(TAG, Intrinsics.stringPlus("checkExitAdShowEnable  广告未启用： ", placementId));
                return false;
            }

            return true;
        }
    }
}
