/*
 * Keeps one AppContext in a static field that is set and read through the shared INSTANCE, so
 * every caller sees the same value.
 */
package app.display.hdr.device.sticker.router.page;

import app.display.hdr.device.sticker.model.resource.bean.AppContext;

public final class EventTracker {

    public static AppContext appContext;
    public static final EventTracker INSTANCE = new EventTracker();

    public final void setAppContext(AppContext context) {
        appContext = context;
    }

    public final AppContext getAppContext() {
        return appContext;
    }
}
