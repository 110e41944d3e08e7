package capture;

import androidx.camera.core.Camera;

/** The camera a bind opened, handed to the bind's listener. */
public final class CameraController {
    public final Camera camera;

    public CameraController(Camera camera) {
        this.camera = camera;
    }
}
