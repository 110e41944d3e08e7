package app.display.hdr.device.capture.preview;

/**
 * Told when the camera preview starts and when its size changes.
 */
public interface AppConfig {
    void onSizeChanged(int width, int height);

    void onStart();
}
