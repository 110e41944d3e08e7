package app.gallery.puzzle;

/**
 * The puzzle's name for the app's R.array: its fields are the app's array resources.
 */
public final class ArrayIds extends com.lanlevel.cameraaccts.R.array {

    private ArrayIds() {
    }
}
