package app.camera.device;

/**
 * The device policy has disabled the camera.
 */
public class CameraDisabledException extends Exception {
}
