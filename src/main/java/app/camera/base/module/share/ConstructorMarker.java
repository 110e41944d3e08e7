package app.camera.base.module.share;

/** This module's name for the app's R.drawable: its fields are the app's drawable resources. */
public final class ConstructorMarker extends com.lanlevel.cameraaccts.R.drawable {
    private ConstructorMarker() {
    }
}
