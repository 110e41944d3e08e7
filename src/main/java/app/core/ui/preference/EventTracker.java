package app.core.ui.preference;

/** The app's drawable resources under the short name the preference views use. */
public class EventTracker extends com.lanlevel.cameraaccts.R.drawable {
}
