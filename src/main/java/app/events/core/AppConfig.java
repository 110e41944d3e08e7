/*
 * Looks up the tracker named "hotfix" once, when the class loads, and returns that same instance
 * on every call.
 */
package app.events.core;

import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

/** The event tracker of the hot-patch module. */
public final class AppConfig {
    private static final Tracker TRACKER = app.core.tracking.AppConfig.getTracker("hotfix");

    private AppConfig() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }
}
