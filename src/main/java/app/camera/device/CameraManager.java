package app.camera.device;

import android.hardware.Camera;

/**
 * Hands out opened cameras.
 */
public class CameraManager {

    /**
     * An opened camera and its id.
     */
    public static class CameraProxy {
        public final int cameraId;
        public final Camera camera;

        public CameraProxy(int cameraId, Camera camera) {
            this.cameraId = cameraId;
            this.camera = camera;
        }

        public void release() {
            camera.release();
        }
    }
}
