package app.display.hdr.device;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The screens' event-bus subscriptions: a screen that goes away unregisters here.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    /** Puts the screen on the bus, so it hears the VIP events; one already on it is left alone. */
    public void start(Context subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /** Drops the subscriber from the bus; one that never registered is left alone. */
    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
