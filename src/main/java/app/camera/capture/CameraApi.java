package app.camera.capture;

/**
 * What a camera driver (Camera1Controller) reports to its host.
 */
public final class CameraApi {

    private CameraApi() {
    }

    /**
     * A shot: its start (the shutter), then its JPEG data.
     */
    public interface ImageListener {
        void onPictureTaken(byte[] data);

        void onCaptureStart();
    }

    /**
     * The camera has opened; the host then asks it to focus.
     */
    public interface AppConfig {
        void invoke();

        void triggerAutoFocus();
    }
}
