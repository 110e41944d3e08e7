package app.core.model;

import java.util.HashSet;
import java.util.Set;

import app.data.TableStore;

/**
 * The reporting core: holds the record store and the config versions that tasks already ran for.
 */
public final class ProbeManager {
    private static final ProbeManager INSTANCE = new ProbeManager();

    private final TableStore store = new TableStore();
    private final Set<Integer> seenVersions = new HashSet<>();

    private ProbeManager() {
    }

    public static ProbeManager getInstance() {
        return INSTANCE;
    }

    public TableStore getStore() {
        return store;
    }

    /**
     * True when the version is new; with dedupe a version already seen answers false.
     */
    public synchronized boolean checkVersion(int version, boolean dedupe) {
        boolean added = seenVersions.add(version);
        return added || !dedupe;
    }
}
