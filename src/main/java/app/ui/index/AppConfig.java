package app.ui.index;

/** The app's array resources under the name the index helpers import. */
public class AppConfig extends com.lanlevel.cameraaccts.R.array {
}
