package app.share;

/** The app's view ids under the name the share adapter imports. */
public class DimenUtils extends com.lanlevel.cameraaccts.R.id {
}
