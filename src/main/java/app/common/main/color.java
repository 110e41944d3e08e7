package app.common.main;

/**
 * The app's color resources: the colours of the SMS contact picker.
 */
public final class color extends com.lanlevel.cameraaccts.R.color {
    private color() {
    }
}
