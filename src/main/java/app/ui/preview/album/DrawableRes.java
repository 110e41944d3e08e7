package app.ui.preview.album;

/** The app's drawable resources, under the name the album bucket panel reads them by. */
public final class DrawableRes extends com.lanlevel.cameraaccts.R.drawable {
    private DrawableRes() {
    }
}
