package app.ads.sdk.nativead.lifecycle;

import java.util.Observable;

/**
 * Tells the native ads shown in an activity when that activity resumes or is destroyed.
 */
public class LifecycleObservable extends Observable {
    public static final LifecycleObservable INSTANCE = new LifecycleObservable();

    public static LifecycleObservable instance() {
        return INSTANCE;
    }

    public enum Type {
        RESUME,
        DESTROY
    }

    public static class Event {
        public final String activityName;
        public final Type type;

        public Event(String activityName, Type type) {
            this.activityName = activityName;
            this.type = type;
        }

        public String getActivityName() {
            return activityName;
        }

        public Type getType() {
            return type;
        }
    }
}
