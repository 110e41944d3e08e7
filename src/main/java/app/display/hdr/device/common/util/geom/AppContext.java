package app.display.hdr.device.common.util.geom;

import android.graphics.PointF;

import app.ui.grid.layout.Orientation;

/**
 * A dividing line of a collage layout as the portrait geometry's crossing points hold it: a point
 * built from two such lines sits where they cross.
 */
public class AppContext extends Orientation {
    public AppContext(Direction direction, PointF start, PointF end) {
        super(direction, start, end);
    }
}
