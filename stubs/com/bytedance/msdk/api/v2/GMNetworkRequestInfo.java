/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2;

/** The app id and key of the network that serves a splash ad when the configuration is missing. */
public abstract class GMNetworkRequestInfo {
    private final String adNetworkFlatFromName;
    private final String appId;
    private final String appKey;

    protected GMNetworkRequestInfo(String adNetworkFlatFromName, String appId, String appKey) {
        this.adNetworkFlatFromName = adNetworkFlatFromName;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
