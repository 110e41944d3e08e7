package app.camera;

/**
 * The camera module's name for the app's R.id: its fields are the app's id resources.
 */
public final class IdRes2 extends com.lanlevel.cameraaccts.R.id {

    private IdRes2() {
    }
}
