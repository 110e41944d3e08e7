package app.view.ui;

/** The app's view ids under the name the click helpers import. */
public class Layer extends com.lanlevel.cameraaccts.R.id {
}
