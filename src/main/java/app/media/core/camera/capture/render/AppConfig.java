package app.media.core.camera.capture.render;

/**
 * Something drawn over the camera preview that the camera view steps once a frame while it is
 * shown; the dismiss listener hears when it is gone.
 */
public interface AppConfig {
    void onFrame();

    interface DismissListener {
        void onDismiss();
    }
}
