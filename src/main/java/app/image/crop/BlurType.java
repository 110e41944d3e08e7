package app.image.crop;

/** The blur a picture takes: none, or the Gaussian blur the blur panel picks by default. */
public enum BlurType {
    None,
    Gaussian
}
