/*
 * Opens a camera by id through one shared instance and pairs it with that id. A RuntimeException
 * from Camera.open is rethrown as CameraHardwareException, with the original exception kept as the
 * cause.
 */
package app.camera.device;

import android.hardware.Camera;

/**
 * Opens the device's cameras for the app.
 */
public class CameraHolder {

    public static final CameraHolder INSTANCE = new CameraHolder();

    public static CameraHolder instance() {
        return INSTANCE;
    }

    public CameraManager.CameraProxy open(int cameraId) throws CameraHardwareException {
        try {
            return new CameraManager.CameraProxy(cameraId, Camera.open(cameraId));
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
    }
}
