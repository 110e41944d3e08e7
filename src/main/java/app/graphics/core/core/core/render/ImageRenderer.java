package app.graphics.core.core.core.render;

/**
 * The picture renderer's settings that the camera preview shares.
 */
public class ImageRenderer {

    /**
     * How the picture fills the view: whole inside it, or cropped to cover it.
     */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }
}
