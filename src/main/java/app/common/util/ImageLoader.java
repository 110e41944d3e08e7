package app.common.util;

/** Loads the pictures a cutout page shows (the preview and the mask). */
public class ImageLoader {
}
