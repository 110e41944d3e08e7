package core.config;

import app.ads.bridge.BaseNetworkAdapter;
import app.ads.bridge.BaiduAdapter;
import app.ads.bridge.GdtAdapter;
import app.ads.bridge.KsAdapter;
import app.ads.bridge.PangleAdapter;
import app.cache.broadcast.AssetHelper;

/**
 * Values of the cloud config by key (cloud copy, then the bundled defaults, through AssetHelper).
 * A key that is absent gives null.
 */
public final class CloudConfig {

    public static final CloudConfig INSTANCE = new CloudConfig();

    private CloudConfig() {
    }

    public String getString(String key) {
        String value = AssetHelper.getString(key, null);
        return value == null || value.isEmpty() ? null : value;
    }

    public Long getLong(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The network whose ad fills in when the mediation has none: "thirdPartyAd.type" names it
     * (pangolin, baidu, kwad, gdt) and "thirdPartyAd.appId" gives its app id; null when unset.
     */
    public BaseNetworkAdapter getThirdPartyAdStrategy() {
        String type = getString("thirdPartyAd.type");
        String appId = getString("thirdPartyAd.appId");
        if (type == null || appId == null) {
            return null;
        }
        switch (type) {
            case "pangolin":
                return new PangleAdapter(appId);
            case "baidu":
                return new BaiduAdapter(appId);
            case "kwad":
                return new KsAdapter(appId);
            case "gdt":
                return new GdtAdapter(appId);
            default:
                return null;
        }
    }
}
