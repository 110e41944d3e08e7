package app.tile.snapshot;

import android.graphics.Bitmap;

import app.studio.photo.feature.style.LayerStyle;
import camera.focus.EdgeState;

/**
 * Makes the image tasks of a page's tabs; the cutout page only keeps it. The photo cutout page's
 * history keeps one as a state of its picture: its type (0 an empty canvas), the picture's mask,
 * the layer's style and the edge state put on it.
 */
public class ImageTaskHelper {
    public int type;
    public Bitmap mask;
    public LayerStyle secondary;
    public EdgeState primary;
    /** The cutout page's background mask as its template task found it. */
    public app.display.hdr.device.tile.snapshot.EventTracker maskParams;

    public static ImageTaskHelper create() {
        return new ImageTaskHelper();
    }

    public Bitmap buildMask() {
        return mask;
    }

    /** Whether the state's style is flagged; false without a style. */
    public boolean loadStyle() {
        return secondary != null && secondary.flag;
    }

    public ImageTaskHelper copy() {
        ImageTaskHelper copy = new ImageTaskHelper();
        copy.type = type;
        copy.mask = mask;
        copy.secondary = secondary;
        copy.primary = primary;
        copy.maskParams = maskParams;
        return copy;
    }

    private static int next;

    /** A new token for the image tasks of a picture shown at the level. */
    public static synchronized String createToken(int level) {
        return level + ":" + (++next);
    }
}
