package app.core.common.feature.sticker;

/** This module's name for the app's R.id: its fields are the app's view ids. */
public final class DimenUtils extends com.lanlevel.cameraaccts.R.id {
    private DimenUtils() {
    }
}
