package app.crop.ui;

/** The app's layout resources under the name the crop view reads them by. */
public final class CropLayout extends com.lanlevel.cameraaccts.R.layout {
    private CropLayout() {
    }
}
