package app.ui;

/** The app's colours, under the name the about and web screens use. */
public final class Layer extends com.lanlevel.cameraaccts.R.color {
    private Layer() {
    }
}
