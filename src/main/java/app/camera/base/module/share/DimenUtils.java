package app.camera.base.module.share;

/** This module's name for the app's R.id: its fields are the app's id resources. */
public final class DimenUtils extends com.lanlevel.cameraaccts.R.id {
    private DimenUtils() {
    }
}
