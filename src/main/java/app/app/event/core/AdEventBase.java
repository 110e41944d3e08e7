package app.app.event.core;

import android.os.Bundle;

/** One ad analytics event: its id and the values it puts in its bundle. */
public abstract class AdEventBase {
    public final int eventId;

    public AdEventBase(int eventId) {
        this.eventId = eventId;
    }

    public abstract void fillBundle(Bundle bundle);
}
