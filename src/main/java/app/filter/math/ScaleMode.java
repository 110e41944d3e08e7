package app.filter.math;

/**
 * How FitConfig scales content into a frame: not at all, stretched, or kept in aspect inside, outside or to the width or height.
 */
public enum ScaleMode {
    none, stretchFill, aspectFillInside, aspectFillOutside, aspectFillWidth, aspectFillHeight
}
