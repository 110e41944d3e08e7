package app.platform.share.library.sharekit;

/** The share kit's name for the app's R.string: its fields are the app's string resources. */
public final class Strings extends com.lanlevel.cameraaccts.R.string {
    private Strings() {
    }
}
