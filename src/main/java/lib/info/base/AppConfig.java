package lib.info.base;

import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

/** Hands out the event trackers by name. */
public final class AppConfig {
    private AppConfig() {
    }

    public static Tracker getTracker(String name) {
        return new Tracker(name);
    }

    public static Tracker.EditRendererBean createBuilder(String name) {
        return new Tracker.EditRendererBean(name);
    }
}
