package app.install.referrer;

import java.util.HashSet;
import java.util.Set;

/** The names the referrer pollers keep watching once their flag is set; each name is taken once. */
public final class KeepAliveManager {

    private static final KeepAliveManager INSTANCE = new KeepAliveManager();

    private final Set<String> watched = new HashSet<>();

    public static KeepAliveManager getInstance() {
        return INSTANCE;
    }

    /** Returns false when the name was already watched. */
    public synchronized boolean ensureWatching(String name) {
        return watched.add(name);
    }
}
