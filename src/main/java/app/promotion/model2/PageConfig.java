/*
 * Reads promotion settings from camera_promotion.prop through AssetHelper, each with a built-in
 * default, and builds the promotion list URL from the host and a configurable path.
 */
package app.promotion.model2;

import kotlin.jvm.internal.Intrinsics;

import app.common.base.util.host.HostConfig;
import app.cache.broadcast.AssetHelper;

// Values read from the properties file fall back to their defaults when out of range.
public final class PageConfig {
    public static final int requestIntervalTime() {
        String fileName = "camera_promotion.prop";
        String key = "request_interval_time";
        // Unlike the feed settings, no range check applies here, so any stored value, including 0
        // or a negative number, is returned.
        return AssetHelper.instance.getInt(fileName, key, 60);
    }

    public static final int feedMaxDisplayCount() {
        int count = AssetHelper.instance.getInt("camera_promotion.prop", "feed_max_display_count", 2);
        // For example a stored 0 or 100 falls back to 2, while 50 is kept.
        return count < 1 || count > 99 ? 2 : count;
    }

    public static final int feedIntervalParam() {
        int interval = AssetHelper.instance.getInt("camera_promotion.prop", "feed_interval_param", 5);
        // The lower bound is 0 here, so a zero interval is accepted, unlike the start and count
        // settings.
        return interval < 0 || interval > 20 ? 5 : interval;
    }

    public static final int feedStartParam() {
        int start = AssetHelper.instance.getInt("camera_promotion.prop", "feed_start_param", 3);
        return start < 1 || start > 20 ? 3 : start;
    }

    public static final String getBaseHost() {
        return HostConfig.getHost();
    }

    public static final String getPromotionInfoPath() {
        String key = "path.ace.promotion.info";
        String defaultPath = "camera/api/activity/banner/types/list";
        String path = AssetHelper.instance.getString("camera_promotion.prop", key, defaultPath);
        Intrinsics.checkNotNull(path);
        return path;
    }

    public static final String promotionInfoUrl() {
        // Host and path are joined with no separator added, so the host value must supply any
        // slash between them.
        return Intrinsics.stringPlus(getBaseHost(), getPromotionInfoPath());
    }
}
