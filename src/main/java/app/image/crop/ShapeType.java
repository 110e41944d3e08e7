package app.image.crop;

/** The area a blur is kept out of: none, a circle round the centre, or a band through it. */
public enum ShapeType {
    None,
    Radial,
    Linear
}
