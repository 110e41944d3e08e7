package app.gallery.picture.model;

/**
 * The ad proxy a {@link Sticker} options builder carries; the options only hand it on.
 */
public interface AdProxy {
}
