package app.camera;

/**
 * The camera module's name for the app's R.layout: its fields are the app's layout resources.
 */
public final class LayoutRes extends com.lanlevel.cameraaccts.R.layout {

    private LayoutRes() {
    }
}
