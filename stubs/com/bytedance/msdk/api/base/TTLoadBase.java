/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

/** What every GroMore ad object has: the placement and its price information. */
public abstract class TTLoadBase {
    protected final String adUnitId;
    protected boolean destroyed;

    protected TTLoadBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The price of the ad that showed; null while nothing showed. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return null;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return new ArrayList<>();
    }

    /** What each network answered to the last request; nothing here. */
    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
        destroyed = true;
    }

    protected static com.bytedance.msdk.api.AdError noFill() {
        return new com.bytedance.msdk.api.AdError(com.bytedance.msdk.api.AdError.ERROR_CODE_NO_AD, "no ad");
    }
}
