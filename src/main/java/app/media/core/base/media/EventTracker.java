package app.media.core.base.media;

/** The photo chooser's tracker handed to the picker it opens. */
public class EventTracker implements com.gallery.picker.select.api.EventTracker {
}
