/* Stand-in for the chaos IAP plugin (not public): the answer of a goods or purchase request;
 * its data (the app's goods beans) goes to the page as Gson writes it. */
package com.chaos.plugin.iap.model;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class IAPResult {
    public final boolean success;
    public final String message;
    public final Map<String, Object> data;

    private IAPResult(boolean success, String message, Map<String, Object> data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success() {
        return new IAPResult(true, null, null);
    }

    public static IAPResult success(Map<String, Object> data) {
        return new IAPResult(true, null, data);
    }

    public static IAPResult fail(String message) {
        return new IAPResult(false, message, null);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("message", message);
            if (data != null) {
                json.put("data", new JSONObject(new Gson().toJson(data)));
            }
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
