package app.classify.core.common.resource.classify;

import java.util.ArrayList;
import java.util.List;

/**
 * The cutout edit page's state as the classify tabs read it for their exposure reports: its state
 * (0 while the resource list is open) and mode, and the observers told of a change.
 */
public final class EventTracker {
    public static final Companion Companion = new Companion();

    private static final EventTracker INSTANCE = new EventTracker();

    public final List<MediaObserver> observers = new ArrayList<>();
    public int state;
    public int mode;

    public interface MediaObserver {
        void onChanged(int status);
    }

    public static final class Companion {
        public EventTracker getInstance() {
            return INSTANCE;
        }
    }

    public void addObserver(MediaObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(MediaObserver observer) {
        observers.remove(observer);
    }

    public int getState() {
        return state;
    }

    public int getMode() {
        return mode;
    }
}
