package app.display.camera.filter.tricks;

import com.lanlevel.cameraaccts.R;

/**
 * Layout ids of the material tap list.
 */
public final class Layout2 {

    public static final int item_material_tap_view = R.layout.item_material_tap_view;

    private Layout2() {
    }
}
