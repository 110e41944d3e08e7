package app.feature.core.module.service.feature;

/** Which picker page the user is on (0 the stickers, 2 another page), for the picker's reports. */
public final class EventTracker {
    public static final Companion Companion = new Companion();

    private static EventTracker instance;

    public int currentItem;

    public static final class Companion {
        public synchronized EventTracker getInstance() {
            if (instance == null) {
                instance = new EventTracker();
            }
            return instance;
        }
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /** The picker closed: the next one starts afresh. */
    public void release() {
        synchronized (Companion) {
            instance = null;
        }
    }
}
