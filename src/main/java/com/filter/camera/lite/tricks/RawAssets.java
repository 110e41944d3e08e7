package com.filter.camera.lite.tricks;

/**
 * The face tricks' name for the app's R.raw: its fields are the app's raw resources.
 */
public final class RawAssets extends com.lanlevel.cameraaccts.R.raw {

    private RawAssets() {
    }
}
