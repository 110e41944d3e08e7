package app.display.hdr.device.common.util.geom;

import android.graphics.PointF;

/**
 * Line geometry of the collage layout.
 */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /** Moves point to where the two lines (taken as unbounded) cross; parallel lines leave it as it is. */
    public static void updatePoint(PointF point, AppContext first, AppContext second) {
        float dx1 = first.end.x - first.start.x;
        float dy1 = first.end.y - first.start.y;
        float dx2 = second.end.x - second.start.x;
        float dy2 = second.end.y - second.start.y;
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0f) {
            return;
        }
        float t = ((second.start.x - first.start.x) * dy2 - (second.start.y - first.start.y) * dx2) / denominator;
        point.x = first.start.x + t * dx1;
        point.y = first.start.y + t * dy1;
    }
}
