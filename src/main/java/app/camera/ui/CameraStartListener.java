/*
 * Passes the controller's preview start and stop events to the camera view, and opens the camera
 * only on the first start.
 */
package app.camera.ui;

import app.camera.capture.CameraController;

import com.bramerel.edit.free.view.CameraXView;

/**
 * Opens the camera on the first start and starts or stops the preview.
 */
public final class CameraStartListener implements CameraController.PreviewCallback {

    public final CameraXView cameraView;

    public CameraStartListener(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onStart() {
        if (cameraView.getInitCamera()) {
            CameraXView.openCamera(cameraView);
            // Clearing the flag right after opening means later starts only restart the preview.
            cameraView.setInitCamera(false);
        }
        cameraView.startPreview();
    }

    @Override
    public void onStop() {
        cameraView.stopPreview();
    }
}
