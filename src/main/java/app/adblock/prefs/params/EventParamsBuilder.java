/*
 * Wraps a single EventParams so callers can chain setters. Each setter forwards to one EventParams
 * method and returns this. build hands the finished Dispatchable to an Event whose send dispatches
 * it. Several setters share one target, so their values land in the same EventParams slot.
 */
package app.adblock.prefs.params;

import app.analytics.dispatch.params.Dispatchable;
import app.analytics.dispatch.params.EventParams;

/**
 * Builds an analytics event on the app's EventParams: category, action, label and a value (the
 * ad-block events), or a tracker's tag, page or screen name, title, message, subtitle, count,
 * duration and stack trace; build().send() dispatches it.
 */
public final class EventParamsBuilder {

    /**
     * Shared by every setter and by each build call, so one builder collects one event's values.
     */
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

    public EventParamsBuilder setTag(String tag) {
        params.withSource(tag);
        return this;
    }

    /**
     * setName, setPage and withLabel all call withLabel, so they write the same label.
     */
    public EventParamsBuilder setName(String name) {
        params.withLabel(name);
        return this;
    }

    public EventParamsBuilder setPage(String page) {
        params.withLabel(page);
        return this;
    }

    public EventParamsBuilder setTitle(String title) {
        params.withTitle(title);
        return this;
    }

    /**
     * Same target as withValue: both call withExtra.
     */
    public EventParamsBuilder setMessage(String message) {
        params.withExtra(message);
        return this;
    }

    public EventParamsBuilder setSubtitle(String subtitle) {
        params.withSubtitle(subtitle);
        return this;
    }

    public EventParamsBuilder setCount(Integer count) {
        // The count reaches EventParams through withVersion; no other setter calls it.
        params.withVersion(count);
        return this;
    }

    public EventParamsBuilder setDuration(int duration) {
        params.withDuration(duration);
        return this;
    }

    public EventParamsBuilder withDuration(int duration) {
        return setDuration(duration);
    }

    public EventParamsBuilder setStackTrace(String stackTrace) {
        // The stack trace is passed to EventParams as its note.
        params.withNote(stackTrace);
        return this;
    }

    public Event build() {
        // Nothing is dispatched here; the event goes out only when Event.send is called.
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
