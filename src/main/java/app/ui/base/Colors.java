package app.ui.base;

/** The app's color resources under the short name the base classes of this package use. */
public class Colors extends com.lanlevel.cameraaccts.R.color {
}
