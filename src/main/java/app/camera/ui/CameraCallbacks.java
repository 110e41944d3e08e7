/*
 * Receives camera error, open, lens switch and focus result notifications.
 */
package app.camera.ui;

/**
 * Callbacks for camera events.
 */
public interface CameraCallbacks {
    void onError(int error);

    void onOpened();

    void onSwitch(int lensid);

    void onFocus(int x, boolean success);
}
