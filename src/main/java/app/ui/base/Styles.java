package app.ui.base;

/** The app's style resources under the short name the base classes of this package use. */
public class Styles extends com.lanlevel.cameraaccts.R.style {
}
