package app.camera.base.module.share;

/** This module's name for the app's R.dimen: its fields are the app's dimen resources. */
public final class Layer extends com.lanlevel.cameraaccts.R.dimen {
    private Layer() {
    }
}
