package app.filter.camera.util;

/** The app's layout resources under the name the dialogs import. */
public class Layer extends com.lanlevel.cameraaccts.R.layout {
}
