package app.camera.device;

/**
 * The camera could not be opened.
 */
public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
