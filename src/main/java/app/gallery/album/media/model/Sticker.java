package app.gallery.album.media.model;

/**
 * The open pick's sticker option: the renderer the album grid uses for its type 1 pictures.
 */
public final class Sticker {
    public final ItemRenderer renderer;

    public Sticker(ItemRenderer renderer) {
        this.renderer = renderer;
    }

    public final ItemRenderer getRenderer() {
        return renderer;
    }
}
