package app.platform.share.library.sharekit;

/** The share kit's name for the app's R.layout: its fields are the app's layout resources. */
public final class Layouts extends com.lanlevel.cameraaccts.R.layout {
    private Layouts() {
    }
}
