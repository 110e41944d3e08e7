package app.camera.core.device.support.mode;

/**
 * The part of a crop rectangle a touch grabs: a corner, a side, or the inside (which moves the
 * whole rectangle).
 */
public enum EventTracker {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
