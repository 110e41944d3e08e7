package app.core.common.feature.sticker;

/** This module's name for the app's R.layout: its fields are the app's layouts. */
public final class Sticker extends com.lanlevel.cameraaccts.R.layout {
    private Sticker() {
    }
}
