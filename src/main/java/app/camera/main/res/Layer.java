package app.camera.main.res;

/** The app's layout resources under the name the dialogs import. */
public class Layer extends com.lanlevel.cameraaccts.R.layout {
}
