package app.brush;

/**
 * Listener that an editor page hands to the sticker view, to hear about what happens to its
 * layers. Each page implements the events it cares about.
 */
public interface StickerCallback {
}
