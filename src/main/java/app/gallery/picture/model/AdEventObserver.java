package app.gallery.picture.model;

/**
 * The event observer a {@link Sticker} options builder carries; the options only hand it on.
 */
public interface AdEventObserver {
}
