package app.ui.base;

/** The app's layout resources under the short name the base classes of this package use. */
public class Layouts extends com.lanlevel.cameraaccts.R.layout {
}
