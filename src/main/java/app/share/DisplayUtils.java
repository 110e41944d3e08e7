package app.share;

/** The app's string resources under the name the share adapter imports. */
public class DisplayUtils extends com.lanlevel.cameraaccts.R.string {
}
