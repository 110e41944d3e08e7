/* Stand-in for the chaos IAP plugin's goods interface: the store also lists its goods. */
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public interface GoodsApi extends IAPCommonApi {
    void godsList(JSONObject args, IAPCallback callback);
}
