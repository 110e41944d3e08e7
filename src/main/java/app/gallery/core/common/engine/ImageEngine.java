package app.gallery.core.common.engine;

/** The image engine handed to the picture picker's config (the picker loads its thumbnails itself). */
public final class ImageEngine {
}
