package app.ui.base;

/** The app's string resources under the short name the base classes of this package use. */
public class Strings extends com.lanlevel.cameraaccts.R.string {
}
