package app.core.camera.feature.media;

/** When set before ShareSaveService starts, the service scans saved files with MediaScanner. */
public class ConstructorMarker {
    public static boolean enabled;
}
