package app.ui.dialog;

/** The app's string resources under the short name the web dialogs of this package use. */
public class Strings extends com.lanlevel.cameraaccts.R.string {
}
