package app.filter.math;

/**
 * Vertical placement of content in a frame (FitConfig).
 */
public enum VAlign {
    top, center, bottom
}
