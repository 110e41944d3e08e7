package app.base.hdr.hdr.hdr.listener.api;

import java.util.HashSet;
import java.util.Set;

import app.resource.lock.db.ResourceLocks;

/**
 * A locked template stays locked until the user unlocks it: unlocks are kept for the app's run and
 * recorded in the resource lock records for later runs.
 */
public final class PageLocks {
    public static final Set<String> unlocked = new HashSet<>();

    private PageLocks() {
    }

    public static boolean isLocked(String templateId) {
        return !unlocked.contains(templateId) && !ResourceLocks.isUnlocked(templateId);
    }

    public static void unlock(String templateId) {
        unlocked.add(templateId);
        ResourceLocks.lockResource(templateId);
    }
}
