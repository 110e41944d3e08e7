package com.filter.camera.lite.tricks;

/**
 * The face tricks' name for the app's R.id: its fields are the app's id resources.
 */
public final class ByteStringDecoder extends com.lanlevel.cameraaccts.R.id {

    private ByteStringDecoder() {
    }
}
