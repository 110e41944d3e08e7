/*
 * Stand-in for the device-ID SDK (cn.shuzilm.core.Main). It runs in the app's process: after init it
 * hands out one query ID for this install (made once and kept in private prefs), keeps the config and
 * data it is given, and answers events with that ID. Nothing leaves the device.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {
    private static final Map<String, String> config = new HashMap<>();
    private static final Map<String, String> data = new HashMap<>();
    private static String apiKey;

    private Main() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized void setConfig(String name, String value) {
        config.put(name, value);
    }

    public static synchronized int setData(String name, String value) {
        data.put(name, value);
        return 0;
    }

    public static synchronized String getQueryID(Context context, String id, String store) {
        if (apiKey == null) {
            return null;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_id_standin", Context.MODE_PRIVATE);
        String queryId = prefs.getString("query_id", null);
        if (queryId == null) {
            queryId = UUID.randomUUID().toString();
            prefs.edit().putString("query_id", queryId).apply();
        }
        return queryId;
    }

    public static Map<String, String> getQueryID(Context context, String id, String store, int count, Listener listener) {
        return answer(getQueryID(context, id, store), listener);
    }

    public static Map<String, String> onEvent(Context context, String event, String id, int count, Listener listener) {
        return answer(getQueryID(context, id, null), listener);
    }

    private static Map<String, String> answer(String queryId, Listener listener) {
        if (queryId == null) {
            return null;
        }
        if (listener != null) {
            listener.handler(queryId);
        }
        Map<String, String> result = new HashMap<>();
        result.put("queryId", queryId);
        return result;
    }
}
