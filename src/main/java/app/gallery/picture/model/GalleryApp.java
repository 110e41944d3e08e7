package app.gallery.picture.model;

/**
 * A tile of the album grid that is not a picture (the sticker entry): shown by its image.
 */
public final class GalleryApp {
    public final int imageResId;

    public GalleryApp(int imageResId) {
        this.imageResId = imageResId;
    }

    public final int getImageResId() {
        return imageResId;
    }
}
