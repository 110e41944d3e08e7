package app.camera.core.feature.storage.util;

/**
 * Where the editor keeps the templates it makes: false (the default) in the app's own files,
 * true on the shared external storage.
 */
public final class StorageUtils {
    public static volatile boolean sharedStorage;

    private StorageUtils() {
    }

    public static boolean useInternalStorage() {
        return sharedStorage;
    }
}
