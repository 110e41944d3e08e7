package app.ui.grid.layout;

import android.graphics.PointF;

/**
 * A straight dividing line of a collage layout: a horizontal line separates the cell above from the one below,
 * a vertical one the left cell from the right. Its ends lie on the edges of the cell it divided.
 */
public class Orientation {

    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    public final Direction direction;
    public final PointF start;
    public final PointF end;

    public Orientation(Direction direction, PointF start, PointF end) {
        this.direction = direction;
        this.start = start;
        this.end = end;
    }
}
