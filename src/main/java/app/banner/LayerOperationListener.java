package app.banner;

/** The app's colours, under the name the banner indicator uses. */
public final class LayerOperationListener extends com.lanlevel.cameraaccts.R.color {
    private LayerOperationListener() {
    }
}
