package app.camera.order;

/**
 * Switches read by MediaFiles: whether saving may go through the storage access framework, and
 * whether image width/height are written into the MediaStore row.
 */
public class Features {
    public static boolean useSaf = true;
    public static boolean requesting = true;
}
