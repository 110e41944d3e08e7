package app.common;

/**
 * The app's id resources: the views of the SMS contact picker.
 */
public final class id extends com.lanlevel.cameraaccts.R.id {
    private id() {
    }
}
