/*
 * Reads ad tuning settings through PropReader.getInt, with one key per setting that is usually
 * built from a placement id plus a suffix. Each read value is clamped to a valid range and falls
 * back to a per-placement default when it falls outside that range. One lazily created singleton
 * serves all callers. Several interval getters multiply the stored number by 1000 to return
 * milliseconds as a long. isPlacementEnabled also consults the global RemoteConfig switch and a
 * fixed list of placements before reading its own flag.
 */
package ads.interstitial;

import android.text.TextUtils;

import com.bramerel.edit.free.pid.PickCloudAdProp;

import app.payment.config.RemoteConfig;
import ad.frequency.PropReader;

public class PickCloudAdConfig extends PropReader {

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed; the second check inside the lock keeps two threads from each creating one.
     */
    public static volatile PickCloudAdConfig instance;

    public static PickCloudAdConfig getInstance() {
        if (instance == null) {
            synchronized (PickCloudAdConfig.class) {
                if (instance == null) {
                    instance = new PickCloudAdConfig();
                }
            }
        }
        return instance;
    }

    public PickCloudAdConfig() {
       // Both arguments go to PropReader, which backs every getInt call in this class.
       super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    /**
     * 主页广告预加载开启
     *
     */
    public boolean isMainPagePreloadRewardEnabled() {
        // Only an exact 1 enables preloading; any value outside 0..1, such as 2 or -1, is forced
        // to 0.
        int result = getInt("MAIN_PAGE_PRELOAD_REWARD_AD_ENABLE", 0);
        if(result < 0 || result > 1){
            result = 0;
        }

        return result == 1;
    }

    /**
     * 原生广告间隔
     */
    public int getNativeInterval(int placementId) {
        // The default is 4, except 25 for placement 65 and 2 for placement 68; a read value
        // outside 1..999 reverts to that default, so a 0 for placement 65 gives 25.
        int defaultValue = 4;
        switch (placementId) {
            case 65:
                defaultValue = 25;
                break;

            case 68:
                defaultValue = 2;
                break;
        }

        int value = getInt(placementId + "_NATIVE_INTERVAL_PARAM", defaultValue);

        if (value > 999 || value < 1) {
            value = defaultValue;
        }

        return value;
    }

    public long getLoadingWaitingTime(int placementId) {
        int defaultValue = 2000;

        int value = getInt(placementId + "_LOADING_WAITING_TIME", defaultValue);
        // The accepted range is 1000..10000 inclusive, so a 500 falls back to 2000; the value is
        // returned as read, without the ×1000 conversion.
        if (value < 1000 || value > 10000) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 原生开始位置
     */
    public int getNativeStartIndex(int placementId) {
        int defaultValue = 4;

        // Placements 31 and 65 default to 15 and all others to 4, with the same 1..999 clamp as
        // getNativeInterval.
        switch (placementId) {
            case 31:
            case 65:
                defaultValue = 15;
                break;
        }

        int value = getInt(placementId + "_NATIVE_START_PARAM", defaultValue);

        if (value > 999 || value < 1) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取插屏广告全局时间间隔，单位 S
     *
     * @return 时间间隔，单位 ms
     */
    public long getGlobalInterstitialInterval() {
        int defaultValue = 60;

        int value = getInt("INTERSTITIAL_GLOBAL_INTERVAL", defaultValue);
        // Only negative values fall back and zero is kept; the default of 60 returns 60000.
        if (value < 0) {
            value = defaultValue;
        }

        return value * 1000;
    }

    /**
     * 检查广告是否启用
     *
     */
    public boolean isPlacementEnabled(int placementId) {
        // 全局开关
        if (!RemoteConfig.isAdEnabled()) {
            return false;
        }

        // 仅以下广告位可以启用
        if (!(placementId == 107 || placementId == 108
                || placementId == 109 || placementId == 110
                || placementId == 103)) {
            return false;
        }

        // For the ids that pass the check above, the default stays 1, so when getInt falls back
        // the placement is enabled.
        int defaultValue = 1;
        if (placementId == 38) {
            defaultValue = 0;
        } else if (placementId == 65) {
            defaultValue = 0;
        } else if (placementId == 74) {
            defaultValue = 0;
        } else if (placementId == 93) {
            defaultValue = 0;
        } else if (placementId == 100) {
            defaultValue = 0;
        } else if (placementId == 101) {
            defaultValue = 0;
        }
        int value = 0;
        // Placement 74 reads its own _NEW_ENABLE key, and every other placement reads <id>_ENABLE,
        // for example 107_ENABLE.
        if (placementId == 74) {
            value = getInt(placementId + "_NEW_ENABLE", defaultValue);
        } else {
            value = getInt(placementId + "_ENABLE", defaultValue);
        }
        // 任意非 0 值都视为开启
        if (value != 0) {
            value = 1;
        }
        return value == 1;
    }

    public int getNativeBannerClickType(int placementId, int defaultValue) {
        int value = getInt(placementId + "_NATIVE_BANNER_CLICK_TYPE", defaultValue);

        // Negative values fall back to the caller's default; zero and positive values pass through
        // unchanged.
        if (value < 0) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取原生广告刷新间隔 单位 S
     *
     * @return 时间间隔
     */
    public long getNativeBannerRefreshInterval(int placementId) {
        int defaultValue = 0;

        switch (placementId) {
            case 31:
                defaultValue = 10;
                break;
        }

        long value = getInt(placementId + "_NATIVE_BANNER_REFRESH_INTERVAL", defaultValue);
        // A stored 0 turns refresh off and returns 0 at once. Values 1..8 fall back to the
        // default: for placement 31 a stored 5 becomes 10 and returns 10000, while for other
        // placements it returns 0.
        if (value == 0) {
            return 0;
        } else {
            if (value < 9) {
                value = defaultValue;
            }

            // value comes from an int, so this matches only Integer.MAX_VALUE itself.
            if (value >= Integer.MAX_VALUE) {
                value = defaultValue;
            }

            return value * 1000L;
        }
    }

    public long getNewMinDisplayInterval(int placementId) {
        // The default is 4 hours in seconds, 14400, returned as 14400000; negative values fall
        // back to it.
        int defaultValue = 4 * 60 * 60;
        int value = getInt(placementId + "_NEW_MIN_DISPLAY_INTERVAL", defaultValue);

        if (value < 0) {
            value = defaultValue;
        }

        // s to ms
        return value * 1000L;
    }

    public boolean isPreloadEnabled(String unitId) {
        // A null or empty unit id counts as disabled, and config is not read.
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        int defaultValue = 0;
        // The key uses the upper-cased unit id, so unit abc reads PRELOAD_ABC; only 1 enables, and
        // values outside 0..1 become 0.
        int value = getInt("PRELOAD_" + unitId.toUpperCase(), defaultValue);

        if (value < 0 || value > 1) {
            value = defaultValue;
        }

        return value == 1;
    }

    public boolean isNativePlaceHolderEnabled(int placementId) {
        int defaultValue = 1;
        // Placements 74, 99 and 94 to 97 default to off; all others default to on.
        switch (placementId) {
            case 74:
            case 99:
                defaultValue = 0;
                break;
            case 94:
            case 95:
            case 96:
            case 97:
                defaultValue = 0;
                break;
        }

        int value = getInt(placementId + "_NATIVE_PLACE_HOLDER_ENABLE",
            defaultValue
        );

        // An out-of-range value switches the placeholder on instead of restoring the default, so
        // placement 74 with a stored 7 returns true.
        if (value < 0 || value > 1) {
            value = 1;
        }

        return value == 1;
    }

    /**
     * 获取广告请求间隔
     *
     * @param placementId 广告位id
     * @return 时间间隔
     */
    public long getRequestInterval(int placementId) {
        // The default is 180 seconds; negative values fall back to it, zero is kept, and the
        // result is in ms, for example 180000.
        int defaultValue = 3 * 60;

        int value = getInt(placementId + "_REQUEST_INTERVAL", defaultValue);

        if (value < 0) {
            value = defaultValue;
        }

        return value * 1000L;
    }
}
