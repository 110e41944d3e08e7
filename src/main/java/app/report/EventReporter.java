package app.report;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cache.broadcast.AssetHelper;
import app.net.http.HttpClient;

/**
 * The analytics queue. Each event is kept until the stats server has taken it: sendEvent queues
 * the event and sends everything pending, sendEventDeferred only queues it for the next send.
 * A failed send keeps the events, in order, for the next one.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private final List<JSONObject> pending = new ArrayList<>();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, int eventId, Bundle bundle, int delay, int extra, long time,
                          boolean flagA, boolean flagB, String param1, String param2) {
        add(eventName, eventId, bundle, time, param1, param2);
        flush();
    }

    public void sendEventDeferred(String eventName, int eventId, Bundle bundle, int delay, int extra, long time,
                                  boolean flagA, boolean flagB, String param1, String param2) {
        add(eventName, eventId, bundle, time, param1, param2);
    }

    private synchronized void add(String eventName, int eventId, Bundle bundle, long time, String param1,
                                  String param2) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", eventName);
            event.put("id", eventId);
            event.put("time", time);
            event.putOpt("p1", param1);
            event.putOpt("p2", param2);
            JSONObject params = new JSONObject();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    params.put(key, JSONObject.wrap(bundle.get(key)));
                }
            }
            event.put("params", params);
        } catch (JSONException ignored) {
            // Only a NaN or infinite number can't go in: the rest of the event still goes.
        }
        pending.add(event);
    }

    /** Sends every pending event in one batch; true when the server took them. */
    public boolean flush() {
        String host = AssetHelper.props.getProperty("camera_common_host.prop", "stats.host", null);
        List<JSONObject> batch;
        synchronized (this) {
            if (host == null || pending.isEmpty()) {
                return false;
            }
            batch = new ArrayList<>(pending);
        }
        byte[] body = new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8);
        HttpClient.AppConfig result = HttpClient.getInstance().request(host + "stats/events", body, 0);
        if (result.httpCode != 200) {
            return false;
        }
        synchronized (this) {
            pending.removeAll(batch);
        }
        return true;
    }
}
