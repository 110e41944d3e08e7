package app.platform.share.library.sharekit;

/** The share kit's name for the app's R.drawable: its fields are the app's drawable resources. */
public final class Drawables extends com.lanlevel.cameraaccts.R.drawable {
    private Drawables() {
    }
}
