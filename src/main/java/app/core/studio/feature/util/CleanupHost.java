package app.core.studio.feature.util;

/** Hosts whose pages let go of what they hold when the host ends. */
public class CleanupHost {
    public interface Cleanable {
    }
}
