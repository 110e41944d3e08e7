package app.display.camera.filter.tricks;

import com.lanlevel.cameraaccts.R;

/**
 * Drawable ids of the material tap rows.
 */
public final class Drawables {

    public static final int rectangle_ff4600_10dp = R.drawable.rectangle_ff4600_10dp;

    private Drawables() {
    }
}
