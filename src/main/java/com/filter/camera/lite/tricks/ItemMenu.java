package com.filter.camera.lite.tricks;

/**
 * The face tricks' name for the app's R.color: its fields are the app's color resources.
 */
public final class ItemMenu extends com.lanlevel.cameraaccts.R.color {

    private ItemMenu() {
    }
}
