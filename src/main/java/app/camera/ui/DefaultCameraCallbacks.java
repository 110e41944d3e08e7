package app.camera.ui;

import app.camera.capture.CameraController;

/**
 * Empty implementation of CameraController.EventTracker.
 */
public final class DefaultCameraCallbacks implements CameraController.EventTracker {
}
