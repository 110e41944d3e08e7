package app.ui.base;

/** The app's id resources under the short name the base classes of this package use. */
public class Ids extends com.lanlevel.cameraaccts.R.id {
}
