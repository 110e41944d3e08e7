/*
 * Stand-in for the chaos IAP plugin (not public): the web page's "IAP" bridge plugin. It hands the
 * page's goods-list and buy calls to the GoodsApi the app registered and answers with its result;
 * without a registered api every call fails. It takes no payment itself.
 */
package com.chaos.plugin.iap;

import android.content.Context;

import com.chaos.library.embedded.BasicPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.model.IAPResult;

import org.json.JSONObject;

import app.jsbridge.Callback2;
import app.jsbridge.base.BaseJsHandler;

public class IAPPlugin extends BasicPlugin {
    private static GoodsApi goodsApi;

    public IAPPlugin(Context context, BaseJsHandler handler) {
        super(context, handler);
    }

    public static void registerApi(GoodsApi api) {
        goodsApi = api;
    }

    public static GoodsApi getApi() {
        return goodsApi;
    }

    @Override
    public String exec(String action, JSONObject args, final Callback2 callback) {
        if (goodsApi == null || !goodsApi.isSupport()) {
            callback.error(IAPResult.fail("iap not supported").toJson());
            return null;
        }
        if ("godsList".equals(action)) {
            goodsApi.godsList(args, result -> answer(callback, result));
        } else if ("buyGoods".equals(action)) {
            goodsApi.buyGoods(args == null ? 0 : args.optInt("payType"), args == null ? null : args.optString("goodsId", null),
                    result -> answer(callback, result));
        } else {
            callback.error(IAPResult.fail("unknown action " + action).toJson());
        }
        return null;
    }

    private static void answer(Callback2 callback, IAPResult result) {
        if (result.success) {
            callback.success(result.toJson());
        } else {
            callback.error(result.toJson());
        }
    }
}
