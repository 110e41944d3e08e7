package app.camera.base.module.share;

/** This module's name for the app's R.string: its fields are the app's string resources. */
public final class StringDecoder extends com.lanlevel.cameraaccts.R.string {
    private StringDecoder() {
    }
}
