package app.display.hdr.device.config;

import kotlin.text.StringsKt;

import app.cache.broadcast.AssetHelper;

import app.display.hdr.device.ShareContext;
import ads.config.AdSdkManager;
import app.channel.AppInfo;

/**
 * Holds only static members and no state of its own, so each call reads the callback and the
 * properties again.
 */
public final class AppConfig {

    public static final String getCutStoreHost() {
        String resolveHost = resolveHost("cut.store.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "cut.store.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getRefundHost() {
        String resolveHost = resolveHost("refund.host");
        if (resolveHost == null) {
            // Unlike the shop defaults, this default has no trailing slash, while a value from
            // resolveHost always ends with "/", so the form returned depends on which source
            // answered.
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "refund.host", "https://refund.vendor.example");
            if (resolveHost == null) {
                return "https://refund.vendor.example";
            }
        }
        return resolveHost;
    }

    public static final String getTemplateHost() {
        String resolveHost = resolveHost("template.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "template.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getFrameHost() {
        String resolveHost = resolveHost("frame.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "frame.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getPromotionHost() {
        String resolveHost = resolveHost("promotion.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "promotion.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getFilterHost() {
        String resolveHost = resolveHost("filter.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "filter.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getVipHost() {
        // A callback override is still wrapped with the "shop." prefix by resolveHost, so it gives
        // a different host form from the default here.
        String resolveHost = resolveHost("vip.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "vip.host", "https://iap-api.vendor.example/");
            if (resolveHost == null) {
                return "https://iap-api.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getViph5Host() {
        // Skips resolveHost, so neither the callback nor "p_host" can change this URL; only the
        // properties or the default apply.
        String property = AssetHelper.props.getProperty("camera_common_host.prop", "viph5.host", "https://pay.vendor.example/vip-auto/index.html");
        if (property == null) {
            return "https://pay.vendor.example/vip-auto/index.html";
        }
        return property;
    }

    public static final String getTricksHost() {
        String resolveHost = resolveHost("tricks.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "tricks.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getFeedHost() {
        String resolveHost = resolveHost("feed.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "feed.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getCollectHost() {
        String resolveHost = resolveHost("collect.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "collect.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    public static final String getStickerHost() {
        String resolveHost = resolveHost("sticker.host");
        if (resolveHost == null) {
            resolveHost = AssetHelper.props.getProperty("camera_common_host.prop", "sticker.host", "https://shop.vendor.example/");
            if (resolveHost == null) {
                return "https://shop.vendor.example/";
            }
        }
        return resolveHost;
    }

    // Builds a shop URL from the host the share callback gives for this key, else from its "p_host".
    public static final String resolveHost(String str) {
        String str2;
        // Maps the property key to the callback key by replacing every dot, e.g. "cut.store.host"
        // becomes "cut_store_host".
        String replace$default = StringsKt.replace(str, ".", "_", false);
        ShareContext.ShareCallback shareCallback = ShareContext.getCallback();
        // A missing callback is treated the same as a missing value.
        String host = shareCallback == null ? null : shareCallback.getValue(replace$default);
        if (!(host == null || StringsKt.isBlank(host))) {
            return "https://shop." + host + "/";
        }
        // The shared "p_host" value serves every key that has no entry of its own; the callback is
        // fetched again rather than reused.
        ShareContext.ShareCallback shareCallback2 = ShareContext.getCallback();
        if (shareCallback2 == null) {
            str2 = null;
        } else {
            str2 = shareCallback2.getValue("p_host");
        }
        // Null tells the getters to go on to the properties file.
        if (str2 == null || StringsKt.isBlank(str2)) {
            return null;
        }
        return "https://shop." + str2 + "/";
    }

    /** Whether the ad SDK has been started. */
    public static boolean isInitialized() {
        return AdSdkManager.isInitialized();
    }

    /** Whether the app runs as a debuggable (test) build. */
    public static boolean isTestMode() {
        return AppInfo.isTestMode();
    }
}
