/* Stand-in for the chaos IAP plugin (not public): what the app hands the plugin to list and buy goods. */
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public abstract class GoodsApi implements IAPCommonApi {
    public abstract void godsList(JSONObject request, IAPCallback callback);

    public abstract void buyGoods(int payType, String goodsId, IAPCallback callback);

    public abstract boolean isInstalled();

    public abstract boolean isSupport();
}
