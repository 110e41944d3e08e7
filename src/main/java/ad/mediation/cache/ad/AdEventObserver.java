/*
 * Wraps an analytics bundle in a one-off dispatcher whose event id is EVENT_ID and whose event
 * name is that id as a decimal string, then dispatches it at once.
 */
package ad.mediation.cache.ad;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics.dispatch.params.BaseDispatcher;

/**
 * Hands the strategy loader's analytics bundles to the app's tracker.
 */
public class AdEventObserver {
    public static final int EVENT_ID = 84020004;

    public static void log(Bundle bundle) {
        new BaseDispatcher(bundle) {
            @Override
            public int eventId() {
                return EVENT_ID;
            }

            @NonNull
            @Override
            public String eventName() {
                return String.valueOf(EVENT_ID);
            }
        }.dispatch();
    }
}
