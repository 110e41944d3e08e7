package app.analytics.events;

import android.os.Bundle;

import ad.mediation.cache.EventData;
import ad.mediation.cache.ad.AdEventObserver;
import app.display.hdr.device.StringDecryptor;

/**
 * Logs a strategy request to the strategy loader's analytics: when it starts, and how it ended.
 */
public class EventLogger {

    public void start(EventData eventData) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventData.getName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getKey());
        AdEventObserver.log(bundle);
    }

    public void logResult(EventData eventData, long duration, int code, int result) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventData.getName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getKey());
        bundle.putLong(StringDecryptor.decrypt(""), duration);
        bundle.putInt(StringDecryptor.decrypt(""), code);
        bundle.putInt(StringDecryptor.decrypt(""), result);
        AdEventObserver.log(bundle);
    }
}
