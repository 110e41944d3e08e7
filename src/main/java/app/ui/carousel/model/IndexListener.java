package app.ui.carousel.model;

/**
 * Receives the camera menus' choices: the ratio as a one-based index, the flash value, a lens
 * switch and a return to photo mode.
 */
public interface IndexListener {
    void setIndex(int index);

    void onIndexChanged(int value);

    void onCameraSwitch();

    void onPhotoMode();
}
