package app.platform.share.library.sharekit;

/** The share kit's name for the app's R.id: its fields are the app's id resources. */
public final class ViewIds extends com.lanlevel.cameraaccts.R.id {
    private ViewIds() {
    }
}
