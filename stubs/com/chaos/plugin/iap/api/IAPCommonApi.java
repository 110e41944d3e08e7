/*
 * Stand-in for the chaos IAP plugin's store interface: what the app tells the page's "IAP" plugin
 * about its store, and the callback a store call answers through.
 */
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    boolean isInstalled();

    boolean isSupport();

    void buyGoods(int payChannel, String goodsId, IAPCallback callback);

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
