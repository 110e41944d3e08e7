package noncommercial.camerax.graffiti.pen;

/**
 * The graffiti pens: a watercolour brush that stamps its shape in the pen colour, and an eraser
 * that brings back the photo under its shape.
 */
public enum PenType {
    PEN_WATER,
    PEN_ERASER
}
