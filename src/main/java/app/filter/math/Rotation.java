package app.filter.math;

/**
 * Quarter turns that OrientationUtils pairs with a Flip for each Direction.
 */
public enum Rotation {
    none, angle90, angle180, angle270
}
