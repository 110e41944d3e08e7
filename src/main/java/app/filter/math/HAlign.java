package app.filter.math;

/**
 * Horizontal placement of content in a frame (FitConfig).
 */
public enum HAlign {
    left, center, right
}
