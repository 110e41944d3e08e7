/*
 * Mutable holder for a single AppContext reference, null until assigned.
 */
package app.cache.model2;

public class EventTracker {
    public AppContext context;
}
