/*
 * Wraps EventBus's default bus in one shared instance, so every caller registers with and posts to
 * the same registry.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event hub: listeners register their @Subscribe methods, and posted messages reach
 * every registered listener.
 */
public final class ListenerHub {
    private static final ListenerHub INSTANCE = new ListenerHub();

    private final EventBus bus = EventBus.getDefault();

    private ListenerHub() {
    }

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    /**
     * Checks before registering, so calling this twice for the same listener keeps one
     * registration; add skips the check, and EventBus throws if that listener is already
     * registered.
     */
    public void register(Object listener) {
        if (!bus.isRegistered(listener)) {
            bus.register(listener);
        }
    }

    public boolean contains(Object listener) {
        return bus.isRegistered(listener);
    }

    public void add(Object listener) {
        bus.register(listener);
    }

    public void unregister(Object listener) {
        bus.unregister(listener);
    }

    /**
     * Delivered only to the listeners registered at the time of the post.
     */
    public void post(Object message) {
        bus.post(message);
    }
}
