package app.analytics.events;

import android.os.Bundle;

import ad.mediation.cache.EventData;
import ad.mediation.cache.ad.AdEventObserver;

/**
 * Logs a strategy request to the strategy loader's analytics: when it starts, and how it ended.
 */
public class EventLogger {

    public void start(EventData eventData) {
        Bundle bundle = new Bundle();
        bundle.putString("name", eventData.getName());
        bundle.putString("key", eventData.getKey());
        AdEventObserver.log(bundle);
    }

    public void logResult(EventData eventData, long duration, int code, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("name", eventData.getName());
        bundle.putString("key", eventData.getKey());
        bundle.putLong("duration", duration);
        bundle.putInt("code", code);
        bundle.putInt("result", result);
        AdEventObserver.log(bundle);
    }
}
