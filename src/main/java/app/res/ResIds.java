package app.res;

/** The app's id resources, under the name the album code reads them by. */
public final class ResIds extends com.lanlevel.cameraaccts.R.id {
    private ResIds() {
    }
}
