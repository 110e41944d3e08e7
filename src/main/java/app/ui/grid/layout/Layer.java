package app.ui.grid.layout;

import android.graphics.RectF;

import java.util.List;

/**
 * A collage layout as the collage screens use it: a named way of cutting the picture area into cells,
 * one cell per photo.
 */
public interface Layer {

    /** The layout's name in saved collages and events ("1-group-index"). */
    String getId();

    /** How many photos the layout holds. */
    int getCount();

    /** Lays the layout out anew inside the given rectangle. */
    void setOuterBounds(RectF outer);

    /** Cell index of the last layout, in reading order. */
    RectF getCell(int index);

    /** The dividing lines of the last layout. */
    List<Orientation> getLines();
}
