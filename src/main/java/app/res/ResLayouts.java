package app.res;

/** The app's layout resources, under the name the album code reads them by. */
public final class ResLayouts extends com.lanlevel.cameraaccts.R.layout {
    private ResLayouts() {
    }
}
