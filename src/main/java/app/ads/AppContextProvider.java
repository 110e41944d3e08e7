/*
 * Holds the Application it is built with, exposing it publicly as an EventTracker implementation.
 */
package app.ads;

import android.app.Application;

import app2.notice.core.event.EventTracker;

public final class AppContextProvider implements EventTracker {
    public final Application application;

    public AppContextProvider(Application application) {
        this.application = application;
    }
}
