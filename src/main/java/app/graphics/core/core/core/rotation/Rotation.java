package app.graphics.core.core.core.rotation;

/**
 * How far the camera picture is turned on the preview texture, in quarter turns.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
