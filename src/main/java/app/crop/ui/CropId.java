package app.crop.ui;

/** The app's id resources: the image and the frame of the crop view. */
public final class CropId extends com.lanlevel.cameraaccts.R.id {
    private CropId() {
    }
}
