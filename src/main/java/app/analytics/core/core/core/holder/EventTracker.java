package app.analytics.core.core.core.holder;

/** Holds the resource lock's state: locked until an unlock is paid for, pending while a payment runs. */
public final class EventTracker {
    public static final int LOCKED = 0;
    public static final int PENDING = 1;

    public static final EventTracker lock = new EventTracker();

    public int state = LOCKED;

    private EventTracker() {
    }

    public boolean isLocked() {
        return state == LOCKED;
    }

    public boolean isPending() {
        return state == PENDING;
    }
}
