/*
 * Stand-in for the chaos IAP plugin, the page's "IAP" service (plugins/chaos-plugin-iap/IAP.js):
 * godsList and buyGoods go to the store the app registered with registerApi; without a store, and
 * for the other actions (trials, wallet payments, VIP status), the call is turned away. It grants
 * nothing itself: what a purchase gives is up to the app's store.
 */
package com.chaos.plugin.iap;

import android.content.Context;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.model.IAPResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.jsbridge.Callback2;
import app.jsbridge.Plugin2;
import app.jsbridge.PluginResult;
import app.jsbridge.base.BaseJsHandler;

public class IAPPlugin extends Plugin2 {
    private static GoodsApi goodsApi;

    public IAPPlugin(Context context, BaseJsHandler handler) {
        super(context, handler);
    }

    public static void registerApi(GoodsApi api) {
        goodsApi = api;
    }

    @Override
    public String exec(String action, JSONObject args, Callback2 callback) {
        GoodsApi api = goodsApi;
        JSONObject data = args == null ? new JSONObject() : args;
        if (api != null && api.isSupport() && "godsList".equals(action)) {
            api.godsList(data, result -> answer(callback, result));
            return "";
        }
        if (api != null && api.isSupport() && "buyGoods".equals(action)) {
            api.buyGoods(data.optInt("pay_channel"), data.optString("goods_id"), result -> answer(callback, result));
            return "";
        }
        callback.sendResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "unsupported: " + action));
        return "";
    }

    private static void answer(Callback2 callback, IAPResult result) {
        if (!result.success) {
            callback.error(result.message);
            return;
        }
        String json = result.toJson();
        try {
            if (json.startsWith("[")) {
                callback.sendResult(new PluginResult(PluginResult.Status.OK, new JSONArray(json)));
            } else {
                callback.sendResult(new PluginResult(PluginResult.Status.OK, new JSONObject(json)));
            }
        } catch (JSONException e) {
            callback.error(e.getMessage());
        }
    }
}
