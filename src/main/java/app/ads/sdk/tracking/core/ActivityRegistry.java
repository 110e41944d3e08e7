package app.ads.sdk.tracking.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Class names of the activities that have resumed and are not destroyed yet.
 */
public final class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final Set<String> names = new LinkedHashSet<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String className) {
        names.add(className);
    }

    public synchronized void remove(String className) {
        names.remove(className);
    }
}
