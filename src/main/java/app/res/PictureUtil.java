package app.res;

/** The app's drawable resources, under the name the album code reads them by. */
public final class PictureUtil extends com.lanlevel.cameraaccts.R.drawable {
    private PictureUtil() {
    }
}
