/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class BaiduNetworkRequestInfo extends GMNetworkRequestInfo {
    public BaiduNetworkRequestInfo(String appId, String appKey) {
        super("baidu", appId, appKey);
    }
}
