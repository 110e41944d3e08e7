package app.sticker.base.layout.base;

import android.graphics.RectF;

/** Where a layer is placed in the sticker layout. */
public class PlacementArea {
    public final RectF bounds = new RectF();
}
