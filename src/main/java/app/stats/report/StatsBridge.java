package app.stats.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.UUID;

import app.channel.AppInfo;
import app.report.EventReporter;

/**
 * Hands the statistics SDK's events to the app's analytics queue, and gives the app's analytics
 * id (made once per install).
 */
public final class StatsBridge {
    private static final String PREFS = "stats_bridge";
    private static final String KEY_AID = "aid";

    private StatsBridge() {
    }

    /** Queues the event (its JSON under "json") and sends what is queued. */
    public static void onEvent(String name, JSONObject event) {
        Bundle bundle = new Bundle();
        bundle.putString("json", event.toString());
        EventReporter.getInstance().sendEvent(name, 0, bundle, 0, 0, System.currentTimeMillis(), false, false,
                null, null);
    }

    public static synchronized String getHostAid() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String aid = prefs.getString(KEY_AID, null);
        if (aid == null) {
            aid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_AID, aid).apply();
        }
        return aid;
    }
}
