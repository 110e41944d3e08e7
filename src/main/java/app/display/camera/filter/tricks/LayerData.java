package app.display.camera.filter.tricks;

import com.lanlevel.cameraaccts.R;

/**
 * Color ids of the material tap rows.
 */
public final class LayerData {

    public static final int transparent = R.color.transparent;

    private LayerData() {
    }
}
