package app.gallery.puzzle;

/**
 * The puzzle's name for the app's R.layout: its fields are the app's layout resources.
 */
public final class LayoutIds extends com.lanlevel.cameraaccts.R.layout {

    private LayoutIds() {
    }
}
