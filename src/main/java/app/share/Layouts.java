package app.share;

/** The app's layout resources under the name the share adapter imports. */
public class Layouts extends com.lanlevel.cameraaccts.R.layout {
}
