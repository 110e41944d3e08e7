package app.core.ui.preference;

/** The app's layout resources under the short name the preference views use. */
public class Layer extends com.lanlevel.cameraaccts.R.layout {
}
