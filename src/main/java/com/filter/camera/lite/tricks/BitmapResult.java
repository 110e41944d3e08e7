package com.filter.camera.lite.tricks;

/**
 * The face tricks' name for the app's R.layout: its fields are the app's layout resources.
 */
public final class BitmapResult extends com.lanlevel.cameraaccts.R.layout {

    private BitmapResult() {
    }
}
