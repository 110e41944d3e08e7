/* Stand-in for the chaos IAP plugin's result: success with its data, or failure with a message. */
package com.chaos.plugin.iap.model;

import com.google.gson.Gson;

public final class IAPResult {
    public final boolean success;
    public final Object data;
    public final String message;

    private IAPResult(boolean success, Object data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static IAPResult success(Object data) {
        return new IAPResult(true, data, "");
    }

    public static IAPResult failure(String message) {
        return new IAPResult(false, null, message);
    }

    /** The data as the page receives it (JSON). */
    public String toJson() {
        return new Gson().toJson(data);
    }
}
