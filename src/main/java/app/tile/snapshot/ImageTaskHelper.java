package app.tile.snapshot;

/** Makes the image tasks of a page's tabs; the cutout page only keeps it. */
public class ImageTaskHelper {
}
