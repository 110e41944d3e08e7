package app.ui;

/** The app's id resources under the name the view bindings of app.ui import. */
public class DimenUtils extends com.lanlevel.cameraaccts.R.id {
}
