package core.account.user.event.track;

import app.analytics.dispatch.params.EventParams;

/** Account events: the event name, an optional action and the value (e.g. the user id) as label. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void report(String event, String action, String value) {
        new EventParams().withCategory(event).withAction(action).withLabel(value).build().dispatch();
    }
}
