package capture.settings;

/** Which camera a bind opens. */
public enum Facing {
    BACK, FRONT
}
