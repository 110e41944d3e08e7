package app.ads.loader.event;

import android.os.Bundle;

import app.display.hdr.device.StringDecryptor;
import app.report.EventReporter;

/** One analytics event of the ad loader: its id and the values it puts in its bundle. */
public abstract class BaseEvent {

    public final int eventId;

    public BaseEvent(int eventId) {
        this.eventId = eventId;
    }

    public abstract void toBundle(Bundle destination);

    /** Sends the event to the app's analytics. */
    public final void report() {
        Bundle bundle = new Bundle();
        toBundle(bundle);
        EventReporter.getInstance().sendEvent(StringDecryptor.decrypt(""), eventId, bundle, 0, 0,
                System.currentTimeMillis(), false, false, null, null);
    }
}
