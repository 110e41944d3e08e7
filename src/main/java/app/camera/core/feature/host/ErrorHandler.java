package app.camera.core.feature.host;

/**
 * Progress of a feature's picture work (the image and its two animation frames), for the camera
 * screen.
 */
public interface ErrorHandler {

    void onProgress(String imageUri, int frameAnim1, int frameAnim2);
}
