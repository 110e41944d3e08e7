package app.camera.core.ui.cutout.edit.device;

/** A renderer page that CaptureController stops once the loaded renderer was locked. */
public interface AppConfig {
    void stop();
}
