package app.filter.math;

/**
 * How an image's stored pixels are turned against its upright view (the EXIF orientations):
 * OrientationUtils maps each to its flip and rotation, TextureInfo swaps width and height for the
 * LEFT and RIGHT ones.
 */
public enum Direction {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    UP_MIRRORED,
    DOWN_MIRRORED,
    LEFT_MIRRORED,
    RIGHT_MIRRORED
}
