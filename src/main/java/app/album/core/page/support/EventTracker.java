package app.album.core.page.support;

/**
 * The listener that the camera screen hands to the album picker, so the picker's events are
 * told apart as coming from the camera page.
 */
public class EventTracker {
    public final String page = "camera";
}
