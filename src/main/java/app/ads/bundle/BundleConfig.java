package app.ads.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics.dispatch.params.BaseDispatcher;

/**
 * One ad tracking event: {@link TaskRunner} fills its bundle off the main thread (onStart) and
 * hands it to the app's tracker under the event's id (onFinish).
 */
public abstract class BundleConfig {
    public final int eventName;
    public final Bundle bundle = new Bundle();

    public BundleConfig(int eventName) {
        this.eventName = eventName;
    }

    public abstract void fillBundle();

    public void onStart() {
        fillBundle();
    }

    public void onFinish() {
        new BaseDispatcher(bundle) {
            @Override
            public int eventId() {
                return eventName;
            }

            @NonNull
            @Override
            public String eventName() {
                return String.valueOf(eventName);
            }
        }.dispatch();
    }
}
