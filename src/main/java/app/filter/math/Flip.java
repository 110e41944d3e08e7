package app.filter.math;

/**
 * Mirroring of an image: none, or across the vertical axis (horizontal) or the horizontal axis (vertical).
 */
public enum Flip {
    none, horizontal, vertical
}
