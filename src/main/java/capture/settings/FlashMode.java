package capture.settings;

/** The flash setting of a picture bind. */
public enum FlashMode {
    OFF, ON, AUTO
}
