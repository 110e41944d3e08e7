package app.core.ui.preference;

/** The app's color resources under the short name the preference views use. */
public class AppConfig extends com.lanlevel.cameraaccts.R.color {
}
