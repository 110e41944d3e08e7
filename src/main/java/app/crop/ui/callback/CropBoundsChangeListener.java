package app.crop.ui.callback;

/** Told when the crop image view's target aspect ratio changes. */
public interface CropBoundsChangeListener {
    void onAspectRatioChanged(float aspectRatio);
}
