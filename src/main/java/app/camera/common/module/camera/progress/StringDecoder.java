package app.camera.common.module.camera.progress;

/** Hears the camera filter progress bar. */
public interface StringDecoder {
    void onProgressChanged(int progress);

    void onStartTrackingTouch();

    void onStopTrackingTouch(int progress);
}
