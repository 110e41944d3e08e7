package app.ads;

import app.base.module.event.source.EventSource;

public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    /** The event name of the page a record list was opened from, as the dialogs name it. */
    public static String getKey(int type) {
        return EventSource.Companion.nameOf(type);
    }
}
