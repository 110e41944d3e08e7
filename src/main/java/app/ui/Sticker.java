package app.ui;

/** The app's layout resources under the name the view bindings of app.ui import. */
public class Sticker extends com.lanlevel.cameraaccts.R.layout {
}
