package app.gallery.puzzle;

/**
 * The puzzle's name for the app's R.id: its fields are the app's id resources.
 */
public final class ViewIds extends com.lanlevel.cameraaccts.R.id {

    private ViewIds() {
    }
}
