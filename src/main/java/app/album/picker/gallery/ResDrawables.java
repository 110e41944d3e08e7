package app.album.picker.gallery;

/** The app's drawable resources, under the name the album code reads them by. */
public final class ResDrawables extends com.lanlevel.cameraaccts.R.drawable {
    private ResDrawables() {
    }
}
