package capture.settings;

/** What a camera bind captures: still pictures or video. */
public enum CaptureMode {
    PICTURE, VIDEO
}
