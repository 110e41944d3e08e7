package app.gl.filter4;

/**
 * How a layer is put over the picture below it: ALPHA lays it on by its alpha, MULTIPLY darkens
 * the picture by the layer's colour.
 */
public enum BlendMode {
    ALPHA,
    MULTIPLY
}
