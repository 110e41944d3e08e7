package app.download3;

/**
 * Which downloads come protected and are decrypted while they are written (DrmSession): those of a DRM mime type.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isSupported(String mimeType) {
        return mimeType != null && mimeType.startsWith("application/vnd.oma.drm");
    }
}
