package app.crop.ui;

/** The app's styleables under the name the crop view reads them by. */
public final class CropStyleable extends com.lanlevel.cameraaccts.R.styleable {
    private CropStyleable() {
    }
}
