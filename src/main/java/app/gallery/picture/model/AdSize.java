package app.gallery.picture.model;

/** The size of the banner the picker shows; -1 leaves a side to the layout. */
public class AdSize {
    public int width = -1;
    public int height = -1;

    public AdSize() {
    }
}
