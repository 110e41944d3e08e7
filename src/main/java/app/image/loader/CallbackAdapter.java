/*
 * Forwards size reports to an EventTracker, width and height first and then id, source, target and
 * size; with no tracker the report is dropped.
 */
package app.image.loader;

import app.EventTracker;

public class CallbackAdapter implements ResultListener {

    public EventTracker tracker;

    public CallbackAdapter(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResult(String id, String source, String target, int size, int wid, int hei) {
        if(this.tracker != null) {
            tracker.report(wid, hei);
            tracker.record(id, source, target, size);
        }
    }

}
