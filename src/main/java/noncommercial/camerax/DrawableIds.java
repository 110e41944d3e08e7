package noncommercial.camerax;

/**
 * Drawable ids of the photo editor's graffiti pens.
 */
public final class DrawableIds {

    public static final int nc_camerax_brush = R.drawable.nc_camerax_brush;

    public static final int nc_camerax_eraser = R.drawable.nc_camerax_eraser;

    private DrawableIds() {
    }
}
