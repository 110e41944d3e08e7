package app.camera.core.base.order;

/**
 * How a shared file is handed to other apps: through the app's FileProvider (the manifest's
 * com.lanlevel.cameraaccts.fileprovider), as a MediaStore entry, or else as a plain file Uri.
 */
public final class Features {
    public static boolean useFileProvider = true;
    public static boolean useMediaStore = false;

    private Features() {
    }
}
