/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api;

/** Price information of a shown or bidding ad. */
public class GMAdEcpmInfo {
    /**
     * Returns only the three constructor values, getAdnName repeating the platform name; the
     * remaining getters give zeros or empty strings.
     */
    private final String adNetworkPlatformName;
    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getCustomAdNetworkPlatformName() {
        return "";
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getLevelTag() {
        return "";
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getAdnName() {
        return adNetworkPlatformName;
    }
}
