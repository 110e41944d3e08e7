package app.stats.ads.roi.sdk.data.model.types;

/** A value StatsConfig carries as given by its builder; no caller reads a member of it. */
public class EventTracker {
}
