package com.filter.camera.lite.tricks;

/**
 * The face tricks' name for the app's R.drawable: its fields are the app's drawable resources.
 */
public final class LayerData extends com.lanlevel.cameraaccts.R.drawable {

    private LayerData() {
    }
}
