package app.adblock.prefs.params;

import app.analytics.dispatch.params.Dispatchable;
import app.analytics.dispatch.params.EventParams;

/**
 * Builds an ad-block analytics event on the app's EventParams: category, action, label and a
 * value; build().send() dispatches it.
 */
public final class EventParamsBuilder {

    private final EventParams params = new EventParams();

    public EventParamsBuilder setCategory(String category) {
        params.withCategory(category);
        return this;
    }

    public EventParamsBuilder withAction(String action) {
        params.withAction(action);
        return this;
    }

    public EventParamsBuilder withLabel(String label) {
        params.withLabel(label);
        return this;
    }

    public EventParamsBuilder withValue(String value) {
        params.withExtra(value);
        return this;
    }

    public Event build() {
        return new Event(params.build());
    }

    /** A built event. */
    public static final class Event {
        private final Dispatchable dispatchable;

        Event(Dispatchable dispatchable) {
            this.dispatchable = dispatchable;
        }

        public void send() {
            dispatchable.dispatch();
        }
    }
}
