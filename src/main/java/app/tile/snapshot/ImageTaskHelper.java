package app.tile.snapshot;

/** Makes the image tasks of a page's tabs; the cutout page only keeps it. */
public class ImageTaskHelper {

    private static int next;

    /** A new token for the image tasks of a picture shown at the level. */
    public static synchronized String createToken(int level) {
        return level + ":" + (++next);
    }
}
