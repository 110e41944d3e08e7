package app.core.ui.preference;

/** The app's styleable resources under the short name the preference views use. */
public class Sticker extends com.lanlevel.cameraaccts.R.styleable {
}
