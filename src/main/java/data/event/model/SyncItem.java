package data.event.model;

import java.io.Serializable;

/** One item of the sync queue: an event id, its data and when it happened. */
public class SyncItem implements Serializable {
    public final int eventId;
    public final String data;
    public final long time;

    public SyncItem(int eventId, String data, long time) {
        this.eventId = eventId;
        this.data = data;
        this.time = time;
    }
}
