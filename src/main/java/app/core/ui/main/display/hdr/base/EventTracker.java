package app.core.ui.main.display.hdr.base;

/**
 * The tracker that the filter list's ImageLoader2 holds for its pages; its holders keep it and
 * hand it on, and call no member of it.
 */
public interface EventTracker {
}
