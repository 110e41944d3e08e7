package app.core.ui.preference;

/** The app's id resources under the short name the preference views use. */
public class ImageLoader2 extends com.lanlevel.cameraaccts.R.id {
}
