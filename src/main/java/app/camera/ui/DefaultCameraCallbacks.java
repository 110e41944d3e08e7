package app.camera.ui;

import app.camera.capture.CameraController;

/**
 * Empty implementation of CameraController.Listener.
 */
public final class DefaultCameraCallbacks implements CameraController.Listener {
}
