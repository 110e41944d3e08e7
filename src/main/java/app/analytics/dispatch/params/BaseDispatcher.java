/*
 * Sends one analytics event through a Tracker shared by every instance: the constructor takes a
 * finished Bundle, a subclass supplies the event id, and the final dispatch() passes the id and
 * Bundle to that Tracker. The Tracker is fetched from AppConfig once, when the class is first
 * initialized, before any instance can dispatch.
 */
package app.analytics.dispatch.params;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.core.tracking.AppConfig;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;
import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseDispatcher implements Dispatchable {
    public static final Tracker tracker;
    @NonNull
    public final Bundle params;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        tracker = AppConfig.getTracker(StringDecryptor.decrypt(""));
    }

    public BaseDispatcher(@NonNull Bundle params) {
        this.params = params;
    }

    @Override
    public final void dispatch() {
        eventName();
        int id = eventId();
        BaseDispatcher.tracker.track(id, params);
    }

    public abstract int eventId();

    @NonNull
    public abstract String eventName();
}
