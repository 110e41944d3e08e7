package app.camera.base.module.share;

/** This module's name for the app's R.layout: its fields are the app's layout resources. */
public final class Sticker extends com.lanlevel.cameraaccts.R.layout {
    private Sticker() {
    }
}
