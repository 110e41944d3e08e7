package app2.notice.core.event;

/** The type app.ads.AppContextProvider is known by; its only user calls no member of it. */
public interface EventTracker {
}
