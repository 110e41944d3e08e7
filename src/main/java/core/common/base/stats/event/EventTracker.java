package core.common.base.stats.event;

import app.analytics.dispatch.params.EventParams;

/** Login events: the event, its source page and the other values (nulls left out) as label. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event, String source, String... values) {
        StringBuilder label = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                if (label.length() > 0) {
                    label.append(',');
                }
                label.append(value);
            }
        }
        new EventParams().withCategory(event).withSource(source).withLabel(label.toString()).build().dispatch();
    }
}
