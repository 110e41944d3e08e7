package app.ad.flow.nativead.reward.config;

import android.text.TextUtils;

import app.cache.broadcast.AssetHelper;

/**
 * Reward-ad position settings from the cloud config: the ad unit a position loads, and the key
 * its loaded ads are cached under. A position without a configured unit uses its own name as
 * the unit.
 */
public final class AppConfig {

    public static final String KEY_UNIT_PREFIX = "reward_ad_unit_";

    private static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getAdUnitId(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return "";
        }
        return AssetHelper.getString2(KEY_UNIT_PREFIX + positionId, positionId);
    }

    public String getCacheKey(String positionId) {
        String adUnitId = getAdUnitId(positionId);
        return TextUtils.isEmpty(adUnitId) ? "" : "reward_" + adUnitId;
    }
}
