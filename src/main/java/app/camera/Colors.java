package app.camera;

/**
 * Colour ids of the photo editor's lists.
 */
public final class Colors {

    public static final int nc_base_color_15114A = R.color.nc_base_color_15114A;

    public static final int nc_base_color_6C6D72 = R.color.nc_base_color_6C6D72;

    private Colors() {
    }
}
