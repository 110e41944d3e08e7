package app.camera.capture.util;

/** The app's layout resources, under the name the loading views use. */
public final class Layouts extends com.lanlevel.cameraaccts.R.layout {
    private Layouts() {
    }
}
