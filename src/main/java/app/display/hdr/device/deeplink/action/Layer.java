package app.display.hdr.device.deeplink.action;

/** A deep-link action that a make-head feed entry may carry instead of an edge state (makehead.feed.model.AppConfig). */
public class Layer {
}
